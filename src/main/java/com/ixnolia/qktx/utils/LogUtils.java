package com.ixnolia.qktx.utils;

public class LogUtils {

    public static void e(String msg) {
        LogUtil.e(msg);
    }
}
