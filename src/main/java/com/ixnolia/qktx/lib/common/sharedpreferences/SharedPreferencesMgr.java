package com.ixnolia.qktx.lib.common.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnolia.qktx.lib.common.application.QkApplication;

/**
 * One named preferences file that every process of the app reads and writes alike (through
 * MultiProcessSharedPreferences). Used before init, it opens "qktx" with the application context.
 */
public class SharedPreferencesMgr {
    private static final String DEFAULT_NAME = "qktx";
    private static SharedPreferences sPreferences;

    public static void init(Context context, String spName) {
        sPreferences = MultiProcessSharedPreferences.getSharedPreferences(context, spName);
    }

    private static SharedPreferences preferences() {
        if (sPreferences == null) {
            init(QkApplication.getContext(), DEFAULT_NAME);
        }
        return sPreferences;
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void removeKey(String key) {
        preferences().edit().remove(key).apply();
    }
}
