/*
 * Callback that delivers an age picker selection as three ints and a string value.
 */
package com.ixnolia.qktx.network;

public interface WheelPickerAgeCallBack {
    void onselectAgeSuccess(int selectedYean, int selectedHeight, int selectedWidth, String value);
}
