/*
 * File helpers for choosing a cache directory, reading a file's size and deleting a whole tree.
 */
package com.belralio.customer.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * 有外部存储时用外部缓存目录，否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even with storage mounted, so the internal cache is
        // the fallback in both cases.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    public static long getFileSize(File file) {
        // length() gives 0 for a missing file.
        return file.length();
    }

    // 递归删除文件和文件夹
    public static void RecursionDeleteFile(File file) {
        // listFiles is null for a plain file, which ends the recursion; children go first because
        // a non-empty directory cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File f : children) {
                RecursionDeleteFile(f);
            }
        }
        file.delete();
    }
}
