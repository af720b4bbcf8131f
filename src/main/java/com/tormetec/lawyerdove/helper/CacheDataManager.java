/*
 * Walks both cache folders recursively, summing file sizes, and formats the total in binary units.
 * Clearing walks the same trees depth first, deleting files and then the emptied subfolders.
 */
package com.tormetec.lawyerdove.helper;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Measures and clears the app's cache folders (internal and external).
 */
public final class CacheDataManager {

    /** The size of the cache folders, as text such as "0K" or "1.25MB". */
    public static String getTotalCacheSize(Context context) {
        // Either folder may be null, such as the external one when no external storage is
        // available; folderSize counts that as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything in the cache folders; the folders stay. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File folder) {
        File[] children = folder == null ? null : folder.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Each child is emptied first because a folder deletes only when empty; a failed
            // delete is ignored.
            child.delete();
        }
    }

    /**
     * Anything under 1024 bytes gives "0K". For example, 1,310,720 bytes is 1280 KB, which formats
     * as "1.25MB".
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.ROOT, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.ROOT, "%.2fMB", mb);
        }
        return String.format(Locale.ROOT, "%.2fGB", mb / 1024);
    }
}
