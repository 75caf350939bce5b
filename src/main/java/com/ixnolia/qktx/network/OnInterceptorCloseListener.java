/*
 * Two no-argument callbacks: one signals a close, the other a content click.
 */
package com.ixnolia.qktx.network;

public interface OnInterceptorCloseListener {

    void onClose();

    void clickContentJumpListener();
}
