package com.ixnolia.qktx.utils;

import com.ixnolia.qktx.lib.common.sharedpreferences.SharedPreferencesMgr;

/**
 * The old preferences helper; it reads and writes the same file as SharedPreferencesMgr.
 */
public class SpUtils {

    public static int getInt(String key, int defValue) {
        return SharedPreferencesMgr.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SharedPreferencesMgr.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPreferencesMgr.getBoolean(key, defValue);
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            SharedPreferencesMgr.setBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            SharedPreferencesMgr.setInt(key, (Integer) value);
        } else {
            SharedPreferencesMgr.setString(key, String.valueOf(value));
        }
    }

    public static void putInt(String key, int value) {
        SharedPreferencesMgr.setInt(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferencesMgr.setBoolean(key, value);
    }
}
