package com.ixnolia.qktx.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Server times come in seconds or milliseconds; values below 10^12 are taken as seconds.
     */
    private static long millis(long time) {
        return time < 1000000000000L ? time * 1000 : time;
    }

    /**
     * Time since then: 刚刚, N分钟前, N小时前, N天前 (up to a week), else the date.
     */
    public static String getShortTime(long time) {
        long millis = millis(time);
        long ago = System.currentTimeMillis() - millis;
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 7 * DAY) {
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A comment's time: relative within a day, else month, day and time.
     */
    public static String getCommentTime(long ctime) {
        long millis = millis(ctime);
        if (System.currentTimeMillis() - millis < DAY) {
            return getShortTime(ctime);
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
