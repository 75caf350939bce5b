/*
 * Callback through which the comment dialog hands over typed text.
 */
package com.ixnolia.qktx.refactor.comment.comment_key_board;

public interface CommentKeyBoardListener {
    void sendComment(String content);
}
