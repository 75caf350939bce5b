/*
 * Receives, keyed by task id, the like events and updated reply counts the reply dialog reports.
 */
package com.ixnolia.qktx.refactor.comment.reply;

public interface ReplyListener {
    void replyPressLike(int id);
    void replyComment(int id,int count);
}
