/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager,
 * focusing the field first when showing so the keyboard attaches to it.
 */
package com.ixnolia.qktx.app.login.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 显示或隐藏键盘
     * @param context
     * @param isShow true 显示
     */
    public static void showSoftInputFromWindow(Context context, EditText editText, boolean isShow) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // Focus is enabled and requested before the keyboard is toggled, so the input goes to
            // this field.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
