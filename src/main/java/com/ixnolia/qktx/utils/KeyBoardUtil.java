package com.ixnolia.qktx.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 隐藏或显示软键盘
     *
     * @param mContext
     * @param view          EditText View
     * @param isActiveShow  是否显示键盘
     */
    public static void showSoftInputFromWindow(final Context mContext, EditText view, boolean isActiveShow) {
        if (mContext == null) {
            return;
        }
        InputMethodManager inputmanger = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isActiveShow) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            // toggleSoftInput flips the current state, so if the keyboard is already shown this
            // hides it.
            inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

}
