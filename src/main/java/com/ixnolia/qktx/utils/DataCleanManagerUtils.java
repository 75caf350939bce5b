package com.ixnolia.qktx.utils;

import android.content.Context;

import java.io.File;

public class DataCleanManagerUtils {

    /**
     * Empties the internal and the external cache directory.
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteChildren(child);
            child.delete();
        }
    }
}
