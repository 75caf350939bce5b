package com.ixnolia.qktx.utils;

public class LogUtils2 {

    public static void debug(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Logger.i(tag, msg);
    }
}
