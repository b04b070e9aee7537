/*
 * Measures and empties the app's internal and external cache folders, both reached through the
 * application context. Both public methods walk the folder trees recursively. Clearing keeps the
 * two top folders and removes everything inside them.
 */
package com.yz.base.util;

import android.content.Context;

import com.yz.base.ContextHolder;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    public static String getTotalCacheSize() {
        Context context = ContextHolder.applicationContext();
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Units step at 1024: 512 bytes gives "512B", 1536 gives "1.50KB" and 3 145 728 gives
        // "3.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", size / 1024.0 / 1024.0);
    }

    public static void clearAllCache() {
        Context context = ContextHolder.applicationContext();
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    /**
     * A null folder counts as 0, as does a missing one; getExternalCacheDir can return null.
     * Anything listFiles cannot list is counted as a file by its length.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContent(child);
                child.delete();
            }
        }
    }
}
