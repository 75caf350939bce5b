package com.ixnolia.qktx.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 时间工具类
 */

public class DataUtil {

    /**
     * One ThreadLocal per pattern, because a SimpleDateFormat instance must not be shared between
     * threads. The map itself is a plain HashMap.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> sdfMap = new HashMap<String, ThreadLocal<SimpleDateFormat>>();

    public static String DATE_FORMAT = "yyyy-MM-dd";

    public static String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String DATE_FORMAT_CHINESE = "yyyy年M月d日";

    public static String getCurrentDate(String format) {

        return getDate(System.currentTimeMillis(), format);
    }

    /**
     * time is epoch milliseconds, formatted in the device's default time zone and locale.
     */
    public static String getDate(long time, String format) {
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        sdfMap.clear();
        return sdf.format(new Date(time));
    }

    /**
     * 将字符串转为日期
     *
     * @param dateStr
     * @param format
     * @return
     * @throws ParseException
     */
    public static Date stringToDate(String dateStr, String format) throws ParseException {

        // Null or empty input gives null instead of a Date. Text that does not match the pattern
        // throws ParseException.
        if (dateStr == null || dateStr.equals("")) {
            return null;
        }
        Date date = new Date();
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        date = sdf.parse(dateStr);
        sdfMap.clear();
        return date;
    }

    /**
     * 将日期格式化为字符串
     *
     * @param date
     * @param format
     * @return
     */
    public static String dateToString(Date date, String format) {
        SimpleDateFormat sdf = getSimpleDateFormat(format);
        String dateStr = sdf.format(date);
        sdfMap.clear();
        return dateStr;
    }

    /**
     * 获取日期中的"日"的值
     *
     * @param date
     * @return
     */
    public static int getDayOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        sdfMap.clear();
        return dayOfMonth;
    }

    /**
     * 获取日期中的"月"的值
     *
     * @param date
     * @return
     */
    public static int getMonthOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        sdfMap.clear();
        return month;
    }

    /**
     * 获取日期中的"年"的值
     *
     * @param date
     * @return
     */
    public static int getYearOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        sdfMap.clear();
        return year;
    }

    /**
     * 获取日期中的"周"的值
     *
     * @param date
     * @return
     */
    public static int getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0 for Sunday
        // through 6 for Saturday.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        sdfMap.clear();
        return week;
    }

    private static SimpleDateFormat getSimpleDateFormat(final String dateFormat) {
        ThreadLocal<SimpleDateFormat> sdfThreadLocal = sdfMap.get(dateFormat);
        if (sdfThreadLocal == null) {
            sdfThreadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    return new SimpleDateFormat(dateFormat);
                }
            };
            sdfMap.put(dateFormat, sdfThreadLocal);
        }
        return sdfThreadLocal.get();
    }


    /**
     * 判断字符串是否一致
     *
     * @param source
     * @param target
     * @return
     */
    public static boolean isSameString(String source, String target) {
        // null and "" count as equal here. Any other pair is compared with equals.
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) {
            return true;
        } else if (!TextUtils.isEmpty(source) && TextUtils.isEmpty(target)) {
            return false;
        } else if (TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
            return false;
        } else if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(target)) {
            return source.equals(target);
        } else {
            return false;
        }
    }


}
