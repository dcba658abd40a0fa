/*
 * Measures and clears the app's internal and external cache directories, and formats byte counts
 * for display. getTotalCacheSize sums both trees recursively through getFolderSize and passes the
 * total to getFormatSize. clearAllCache removes both trees recursively through deleteDir.
 */
package xyz.zenrino.lib_common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class DataCleanManager {
    public static String getTotalCacheSize(Context context) throws Exception {
        long len = getFolderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            len += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(len);
    }

    public static boolean clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        // The internal cache is deleted first in every case, but the return value reflects only
        // the external cache: false when external storage is unmounted, otherwise deleteDir's
        // result.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        }
        return deleteDir(context.getExternalCacheDir());
    }

    /**
     * Deletes depth-first, removing children before their directory because File.delete fails on a
     * non-empty directory. It stops at the first child that cannot be deleted.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String str : dir.list()) {
                boolean success = deleteDir(new File(dir, str));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or a missing path, so the caught exception
            // makes such a top-level argument count as zero bytes.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                size += fileList[i].isDirectory() ? getFolderSize(fileList[i]) : fileList[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Rounds half-up to two decimals, e.g. 1536 bytes gives "1.50KB" and 5242880 gives
     * "5.00M".
     */
    public static String getFormatSize(double size) {
        // Anything under 1024 bytes yields "0.00M" rather than a KB figure; for example, 500 bytes
        // gives "0.00M".
        double kiloByte = size / 1024.0d;
        if (kiloByte < 1.0d) {
            return "0.00M";
        }
        double megaByte = kiloByte / 1024.0d;
        if (megaByte < 1.0d) {
            BigDecimal kiloResult = new BigDecimal(Double.toString(kiloByte));
            return kiloResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024.0d;
        if (gigaByte < 1.0d) {
            BigDecimal megaResult = new BigDecimal(Double.toString(megaByte));
            return megaResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }
        double teraBytes = gigaByte / 1024.0d;
        if (teraBytes < 1.0d) {
            BigDecimal gigaResult = new BigDecimal(Double.toString(gigaByte));
            return gigaResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal teraResult = new BigDecimal(teraBytes);
        return teraResult.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
