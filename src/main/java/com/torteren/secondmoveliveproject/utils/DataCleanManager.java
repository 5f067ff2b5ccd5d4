/*
 * Measures and empties the app's internal and external cache directories. Both public methods walk
 * the same pair of folders, adding the external one only while external storage is mounted. Size
 * is summed recursively over every file, and clearing deletes children depth first so each
 * directory is already emptied before its own delete is tried. The byte total is turned into text
 * with two decimals and a unit.
 */
package com.torteren.secondmoveliveproject.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小计算与清理（内部缓存目录 + 外部缓存目录）
 */
public class DataCleanManager {

    /**
     * 缓存总大小，格式如 "0K"、"12.50KB"、"3.20MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // While external storage isn't mounted, its cache is simply left out of the total.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清空缓存目录里的内容（目录本身保留）
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        // Null or non-directory input is ignored, which also covers a missing external cache
        // directory.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error; then nothing in this directory is touched.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because deleting a directory that still has entries fails.
                deleteContents(child);
            }
            // The result of delete isn't checked; anything that can't be removed stays and the
            // walk goes on.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A missing file or a null directory adds 0; a plain file adds its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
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

    /**
     * Each step divides by 1024, and the first value below 1 picks the unit before it: 3,355,443
     * bytes is 3276.8 KB, then 3.19999 MB, shown as 3.20MB. Anything under 1024 bytes prints 0K.
     */
    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return scale(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return scale(megaByte) + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return scale(gigaByte) + "GB";
        }
        return scale(teraBytes) + "TB";
    }

    private static String scale(double value) {
        // Going through Double.toString rounds from the short decimal text, and HALF_UP at scale 2
        // always keeps two places, so 12.5 prints as 12.50.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
