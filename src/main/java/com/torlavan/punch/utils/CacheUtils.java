/*
 * Measures and deletes the app's cache and files directories: the internal ones always, and the
 * external ones when external storage is mounted. The size total and the cleanup walk the same
 * four directories recursively. getDirSize sums file lengths through subdirectories, and
 * formatSize turns the byte total into a two-decimal string with a unit. clearCacheFolder deletes
 * children depth first and then the directory itself.
 */
package com.torlavan.punch.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

import logging.Logger;

public class CacheUtils {
    /**
     * 清除app缓存
     *
     * @param context
     */
    public static void clearAppCache(Context context) {
        // 清除数据缓存
        clearCacheFolder(context.getCacheDir());
        // 清除内存
        clearCacheFolder(context.getFilesDir());
        //清除SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //  Cache
            clearCacheFolder(context.getExternalCacheDir());
            // Files\Music\Pictures
            clearCacheFolder(context.getExternalFilesDir(null));
        }
    }

    /**
     * 清除缓存目录所有文件
     *
     * @return
     */
    private static boolean clearCacheFolder(File dir) {
        // Children go before their directory because File.delete fails on a non-empty directory.
        // The first child that cannot be deleted stops the walk, and false is returned.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = clearCacheFolder(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // For a plain file this deletes the file, and for a directory it deletes the now empty
        // directory, so the roots passed in by clearAppCache are removed as well.
        return dir.delete();
    }

    /**
     * 获取目录文件大小
     *
     * @param dir
     * @return
     */
    public static long getDirSize(File dir) throws Exception {
        long dirSize = 0;
        try {
            // listFiles returns null for a plain file or an unreadable path; the resulting
            // exception is caught below, and the size summed so far (0 in that case) is returned.
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    dirSize += getDirSize(files[i]);
                } else {
                    dirSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * Divides by 1024 at each step and reports the first unit whose next step would fall below 1,
     * rounded half up to two decimals. 1536 bytes gives 1.5 KB and so "1.50K", and anything under
     * 1024 bytes gives "0K".
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        // Values of 1024 GB and above are reported in TB.
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }


    /**
     * 获取数据缓存大小
     *
     * @param context
     * @return
     * @throws Exception
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // The internal cache directory is counted without an existence check; getDirSize yields 0
        // for it if it cannot be listed.
        long cacheSize = getDirSize(context.getCacheDir());

        File dir = context.getFilesDir();
        if (dir.exists() && dir.isDirectory()) {
            cacheSize += getDirSize(dir);
        }
        //SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger.debug("debug", "getTotalCacheSize 发现存储卡");
            //  Cache
            cacheSize += getDirSize(context.getExternalCacheDir());
            //  Files\Music\Pictures
            cacheSize += getDirSize(context.getExternalFilesDir(null));
        }
        // The combined byte count goes through formatSize, so 3145728 bytes becomes "3.00M".
        return formatSize(cacheSize);
    }
}
