package com.ixnolia.qktx.utils;

import com.ixnolia.qktx.lib.common.utils.QkToastUtils;

/**
 * The app's toasts, shown through QkToastUtils.
 */
public class ToastUtils {

    public static void showToast(CharSequence message) {
        QkToastUtils.showToast(message);
    }

    public static void show(CharSequence message) {
        QkToastUtils.showToast(message);
    }

    public static void showTip(CharSequence message) {
        QkToastUtils.showToastCenter(message);
    }

    public static void showToastCenter(CharSequence message) {
        QkToastUtils.showToastCenter(message);
    }
}
