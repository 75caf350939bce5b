package com.ixnolia.qktx.lib.common.sharedpreferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences shared by all processes of the app. Both sides are this class: in a caller it
 * is the SharedPreferences, which reads through query() and writes through EditorImpl's update();
 * declared in the manifest (authority "<package>.MultiProcessSharedPreferences") it is the
 * provider, which keeps the real file in its own process. Uris: sAuthorityUrl/<name>/get (the key
 * as selection, none for all) and sAuthorityUrl/<name>/<apply|commit>.
 */
public class MultiProcessSharedPreferences extends ContentProvider implements SharedPreferences {
    private static final String PATH_GET = "get";
    private static final String PATH_COMMIT = "commit";
    private static final String KEY_VALUE = "value";
    static Uri sAuthorityUrl;

    boolean mIsSafeMode;
    String mName;
    private Context mContext;

    public MultiProcessSharedPreferences() {
    }

    private MultiProcessSharedPreferences(Context context, String name) {
        mContext = context.getApplicationContext();
        mName = name;
        // In safe mode the app's providers do not run, so the file is used directly.
        mIsSafeMode = mContext.getPackageManager().isSafeMode();
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return new MultiProcessSharedPreferences(context, name);
    }

    void checkInitAuthority(Context context) {
        if (sAuthorityUrl == null) {
            sAuthorityUrl = Uri.parse("content://" + context.getPackageName() + ".MultiProcessSharedPreferences");
        }
    }

    boolean isPackageManagerHasDied(RuntimeException e) {
        return e.getMessage() != null && e.getMessage().contains("Package manager has died");
    }

    private SharedPreferences localFile() {
        return mContext.getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    private Object get(String key, Object defValue) {
        if (mIsSafeMode) {
            Object value = key == null ? localFile().getAll() : localFile().getAll().get(key);
            return value == null ? defValue : value;
        }
        checkInitAuthority(mContext);
        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(sAuthorityUrl, mName), PATH_GET);
        Cursor cursor = mContext.getContentResolver().query(uri, null, key, null, null);
        if (cursor == null) {
            return defValue;
        }
        Bundle extras = cursor.getExtras();
        cursor.close();
        Object value = extras == null ? null : extras.get(KEY_VALUE);
        return value == null ? defValue : value;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, ?> getAll() {
        return (Map<String, ?>) get(null, new HashMap<String, Object>());
    }

    @Override
    public String getString(String key, String defValue) {
        return (String) get(key, defValue);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return (Set<String>) get(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return (Integer) get(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return (Long) get(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return (Float) get(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return (Boolean) get(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return get(key, null) != null;
    }

    @Override
    public Editor edit() {
        return mIsSafeMode ? localFile().edit() : new EditorImpl(mContext, this);
    }

    /**
     * Listeners hear the changes made in the process that holds the file.
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        localFile().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        localFile().unregisterOnSharedPreferenceChangeListener(listener);
    }

    // Provider side.

    @Override
    public boolean onCreate() {
        return true;
    }

    private SharedPreferences file(Uri uri) {
        return getContext().getSharedPreferences(uri.getPathSegments().get(0), Context.MODE_PRIVATE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Map<String, ?> all = file(uri).getAll();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_VALUE, selection == null ? new HashMap<>(all) : (Serializable) all.get(selection));
        return new BundleCursor(bundle);
    }

    /**
     * selectionArgs[0] is "true" when the editor was cleared first.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = file(uri).edit();
        if (Boolean.parseBoolean(selectionArgs[0])) {
            editor.clear();
        }
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            }
        }
        if (PATH_COMMIT.equals(uri.getLastPathSegment())) {
            return editor.commit() ? 1 : 0;
        }
        editor.apply();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
