/*
 * Callback NewsBottomView invokes, throttled, when its right comment icon is clicked.
 */
package com.ixnolia.qktx.refactor.comment.botview.interfaces;

public interface OnCommentImgClickListener {
    void onClick();
}
