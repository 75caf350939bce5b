/*
 * Callback NewsBottomView invokes, throttled, when the comment box is clicked.
 */
package com.ixnolia.qktx.refactor.comment.botview.interfaces;

public interface OnCommentBoxClickListener {
    void onClick();
}
