/*
 * Callback NewsBottomView invokes, throttled, when its right share icon is clicked.
 */
package com.ixnolia.qktx.refactor.comment.botview.interfaces;

public interface OnCommentShareClickListener {
    void onClick();
}
