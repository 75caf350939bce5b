/*
 * Callback that delivers a wheel picker selection as its value and position.
 */
package com.ixnolia.qktx.network;

public interface WheelPickerCallBack {
    void onselectSuccess(String value, int position);
}
