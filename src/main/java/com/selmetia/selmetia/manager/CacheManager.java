/*
 * Reports and clears the app's internal cache directory and its external cache directory, if there
 * is one. The size is the total byte count of all files under both directories, turned into a
 * short text with one decimal place.
 */
package com.selmetia.selmetia.manager;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存管理：统计和清除应用的内部与外部缓存目录
 */
public class CacheManager {

    /**
     * 缓存大小，格式如"0KB"、"12.5MB"
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return formatSize(size);
    }

    /**
     * 删除缓存目录里的全部文件，目录本身保留
     */
    public static void deleteCache(Context context) {
        deleteChildren(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteChildren(external);
        }
    }

    /**
     * Adds up file lengths recursively; a missing path counts as 0, and so does a directory that
     * cannot be listed.
     */
    private static long getFolderSize(File file) {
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
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Empties a subdirectory first, because a directory can only be deleted once it is
            // empty; a failed delete is ignored.
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Anything below 1024 bytes shows "0KB"; for example, 1536 bytes gives 1.5 and shows
        // "1.5KB", and 3145728 bytes shows "3.0MB".
        double kb = size / 1024.0;
        if (kb < 1) {
            return "0KB";
        }
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fKB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.1fMB", mb);
        }
        return String.format(Locale.CHINA, "%.1fGB", mb / 1024.0);
    }
}
