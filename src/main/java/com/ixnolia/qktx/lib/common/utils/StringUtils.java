/*
 * Static helpers for strings: blank checks, number parsing with default values, substring
 * clamping, URL encoding and decoding in UTF-8, byte-size formatting, query-string splitting and a
 * main-thread check. Most methods return a default such as "", 0 or false in place of throwing on
 * null or bad input.
 */
package com.ixnolia.qktx.lib.common.utils;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;

public class StringUtils {
    private static final String ENCODE = "UTF-8";
    /**
     * Binary steps used by bytesToHuman: each unit is 1024 times the one before.
     */
    private static final long K = 1024; // 1 * 2^10; kilo 10次方
    private static final long M = K * K; // 1 * 2^20; mega 20次方
    private static final long G = M * K; // 1 * 2^30; giga 30次方
    private static final long T = G * K; // 1 * 2^40; tera 40次方


    /**
     * 判断字串是否未空
     *
     * @return true 为空　false 不为空
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        char ch[] = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            if (ch[i] != ' ' && ch[i] != '\t' && ch[i] != '\r' && ch[i] != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * 当前线程是主线程还是子线程
     *
     * @return
     */
    public static String currentThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return "主线程";
        }
        return "子线程";
    }

    /**
     * Returns defValue for null, blank or non-numeric text, or for values outside the int range.
     */
    public static int toInt(String str, int defValue) {
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * Parses the object's toString, so an Integer 5 or the string "5" both give 5, and anything
     * unparseable gives 0.
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        return toInt(obj.toString(), 0);
    }

    public static long toLong(String obj) {
        try {
            return Long.parseLong(obj);
        } catch (Exception e) {
        }
        return 0;
    }

    public static float toFloat(String obj) {
        try {
            return Float.parseFloat(obj);
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Boolean.parseBoolean does not throw; only a case-insensitive "true" gives true, and null
     * gives false.
     */
    public static boolean toBool(String b) {
        try {
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 读取输入流，每行之后加 <br>
     */
    public static String toConvertString(InputStream inStream) {
        StringBuffer buffer = new StringBuffer();
        String line = "";
        InputStreamReader in = new InputStreamReader(inStream);
        // 为了 加快速度
        BufferedReader bufferedReader = new BufferedReader(in);
        try {
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line + "<br>");
            }
        } catch (IOException e) {
            e.printStackTrace();
            buffer.setLength(0);
        } finally {
            try {
                in.close();
                in.close();
                bufferedReader.close();
                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
            }
        }
        return buffer.toString();
    }

    /**
     * 字符串截取段
     *
     * @param start
     * @param length
     * @param str
     * @return
     */
    public static String getSubString(int start, int length, String str) {
        if (str == null) {
            return "";
        }
        int count = str.length();
        if (start < 0) {
            start = 0;
        }
        if (start > count) {
            start = count;
        }
        if (length < 0) {
            length = 1;
        }
        int end = start + length;
        if (end > count) {
            end = count;
        }
        str = str.substring(start, end);
        return str;
    }

    /**
     * 获取URL解码的字串
     *
     * @param string
     * @return
     */
    public static String getURLDecoderString(String string) {
        if (string == null) {
            return "";
        }

        String str = "";
        try {
            str = java.net.URLDecoder.decode(string, ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    /**
     * 获取URL编码的字串
     *
     * @param string
     * @return
     */
    public static String getURLEncoderString(String string) {
        if (string == null) {
            return "";
        }

        String str = "";
        try {
            str = java.net.URLEncoder.encode(string, ENCODE);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return str;
    }

    /***
     * 文件单位转换 KG
     *
     * @param size
     * @return
     */
    public static String bytesToHuman(long size) {
        long[] dividers = new long[]{T, G, M, K, 1};
        String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        if (size < 1)
            return "0 " + units[units.length - 1];
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (size >= divider) {
                result = format(size, divider, units[i]);
                break;
            }
        }
        return result;
    }

    /**
     * Divides only for units above bytes, and "#.##" keeps at most two decimals, so 1.236 becomes
     * "1.24"; the decimal separator follows the default locale.
     */
    private static String format(long size, long divider, String unit) {
        final double result = divider > 1 ? (double) size / (double) divider
                : (double) size;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }


    /**
     * Splits "a=1&b=x=y" into a→1 and b→x=y, joining extra parts back with "="; pieces with no
     * value, such as "c" or "c=", are skipped, and a repeated key keeps its last value. params
     * must not be null.
     */
    public static HashMap<String, String> paramToMap(String params) {
        String[] annotations = params.split("&");
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < annotations.length; i++) {
            String[] keyValue = annotations[i].split("=");
            if (keyValue.length >= 2) {
                String key = keyValue[0];
                String value = keyValue[1];
                for (int j = 2; j < keyValue.length; j++) {
                    value = value + "=" + keyValue[j];
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Swaps null for "" so callers can concatenate or compare without a null check.
     */
    public static String getString(String c){
        return (c == null) ? "" : c;
    }
}
