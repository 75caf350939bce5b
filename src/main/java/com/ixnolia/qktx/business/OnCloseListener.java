/*
 * Declares a single onHide callback, letting a listener be told of hiding.
 */
package com.ixnolia.qktx.business;

public interface OnCloseListener {
    void onHide();
}
