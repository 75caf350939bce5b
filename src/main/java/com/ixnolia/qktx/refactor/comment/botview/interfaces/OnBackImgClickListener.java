/*
 * Callback NewsBottomView invokes, throttled, when its back icon is clicked.
 */
package com.ixnolia.qktx.refactor.comment.botview.interfaces;

public interface OnBackImgClickListener {
    void onClick();
}
