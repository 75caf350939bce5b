package com.ixnolia.qktx.utils;

public class LogUtil {
    private static final String TAG = "qktx";

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
