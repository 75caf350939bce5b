package com.ixnolia.qktx.lib.common.sharedpreferences;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

public class ReflectionUtil {

    /**
     * ContentValues holding the pending edits; a null value stands for a removed key.
     */
    public static ContentValues contentValuesNewInstance(HashMap<String, Object> values) {
        ContentValues contentValues = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                contentValues.putNull(key);
            } else if (value instanceof String) {
                contentValues.put(key, (String) value);
            } else if (value instanceof Integer) {
                contentValues.put(key, (Integer) value);
            } else if (value instanceof Long) {
                contentValues.put(key, (Long) value);
            } else if (value instanceof Float) {
                contentValues.put(key, (Float) value);
            } else if (value instanceof Boolean) {
                contentValues.put(key, (Boolean) value);
            } else {
                throw new IllegalArgumentException("Unsupported value for " + key + ": " + value);
            }
        }
        return contentValues;
    }
}
