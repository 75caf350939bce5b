package com.ixnolia.qktx.utils;

public class TimeFormatUtils {

    public static String formatTime(long time) {
        return TimeUtils.getShortTime(time);
    }
}
