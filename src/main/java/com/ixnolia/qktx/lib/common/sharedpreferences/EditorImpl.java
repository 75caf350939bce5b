/*
 * Buffers SharedPreferences edits in memory and sends them as a single ContentResolver update to a
 * URI built from MultiProcessSharedPreferences.sAuthorityUrl, the preferences name, and "apply" or
 * "commit". Puts record key-to-value pairs, remove records a null value, and clear sets a flag
 * that travels as the only selection argument. apply and commit take the same synchronous path;
 * only commit returns whether the provider reported more than zero rows updated. After every send
 * attempt, including failed ones, the buffer and the clear flag are reset.
 */
package com.ixnolia.qktx.lib.common.sharedpreferences;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EditorImpl implements SharedPreferences.Editor {
    private static final String PATH_APPLY = "apply";
    private static final String PATH_COMMIT = "commit";
    /**
     * A later put for the same key overwrites an earlier one, so the last call wins; a null value
     * marks a removal.
     */
    private final Map<String, Object> mModified = new HashMap<>();
    Context mContext;
    MultiProcessSharedPreferences mMPShareP;
    /**
     * Sent as selectionArgs[0], either "true" or "false".
     */
    private boolean mClear = false;

    public EditorImpl(Context context, MultiProcessSharedPreferences multiProcessSharedPreferences) {
        mContext = context;
        mMPShareP = multiProcessSharedPreferences;
    }

    @Override
    public SharedPreferences.Editor putString(String key, @Nullable String value) {
        synchronized (this) {
            mModified.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, @Nullable Set<String> values) {
        synchronized (this) {
            // Copies the set, so later changes to the caller's set don't alter the pending edit.
            mModified.put(key, (values == null) ? null : new HashSet<String>(values));
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        synchronized (this) {
            mModified.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        synchronized (this) {
            mModified.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        synchronized (this) {
            mModified.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            mModified.put(key, value);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        synchronized (this) {
            // The key is stored with null rather than deleted from the map, so the removal reaches
            // the provider.
            mModified.put(key, null);
            return this;
        }
    }

    @Override
    public SharedPreferences.Editor clear() {
        synchronized (this) {
            mClear = true;
            return this;
        }
    }

    @Override
    public void apply() {
        setValue(PATH_APPLY);
    }

    @Override
    public boolean commit() {
        return setValue(PATH_COMMIT);
    }

    private boolean setValue(String pathSegment) {
        // In safe mode nothing is sent and the pending edits stay buffered, because the clearing
        // in the finally block is never reached.
        if (mMPShareP.mIsSafeMode) {
            return false;
        }
        //check initAutority function if throws Exception
        try {
            mMPShareP.checkInitAuthority(mContext);
        } catch (RuntimeException e) {
            if (mMPShareP.isPackageManagerHasDied(e)) {
                return false;
            } else {
                throw e;
            }
        }
        // For example, when clear() was not called, the arguments become {"false"}.
        String mClearStr[] = new String[1];
        mClearStr[0] = String.valueOf(mClear);
        synchronized (this) {
            boolean result = false;

            // For a preferences name "settings" and commit, the URI becomes
            // sAuthorityUrl/settings/commit.
            Uri uri = Uri.withAppendedPath(MultiProcessSharedPreferences.sAuthorityUrl, mMPShareP.mName);
            uri = Uri.withAppendedPath(uri, pathSegment);
            // The ContentValues is created reflectively around the pending map.
            ContentValues cv = ReflectionUtil.contentValuesNewInstance((HashMap) mModified);
            try {
                // Success means the provider reported at least one row updated; zero counts as
                // failure.
                int nums = mContext.getContentResolver().update(uri, cv, null, mClearStr);
                if (nums > 0) {
                    result = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            } catch (RuntimeException e) {
                if (mMPShareP.isPackageManagerHasDied(e)) {
                    return false;
                } else {
                    throw e;
                }
            } finally {
                // This runs on success, failure and rethrow alike, so buffered edits are never
                // replayed by the next apply or commit.
                mModified.clear();
                mClear = false;
            }
            return result;
        }
    }
}
