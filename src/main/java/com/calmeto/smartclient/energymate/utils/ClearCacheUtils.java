/*
 * Measures and empties the app's cache directories and removes jpg files from a SmartClientEss
 * folder at the root of external storage. getTotalCacheSize and clearAllCache touch the external
 * cache only while external storage is mounted; sizes are summed recursively by getFolderSize and
 * printed by getFormatSize, while deletion goes depth-first through deleteDir. Exceptions are
 * printed and swallowed, so callers get a partial size or false rather than an error.
 */
package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FilenameFilter;
import java.math.BigDecimal;

public class ClearCacheUtils {
    /**
     * 获取缓存目录大小
     */
    public static String getTotalCacheSize(Context context){
        long size = 0;
        try {
            size += getFolderSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                size += getFolderSize(context.getExternalCacheDir());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getFormatSize(size);
    }

    //清除缓存目录
    public static boolean clearAllCache(Context context) {
        // True when either cache directory was removed; the jpg cleanup does not affect the
        // result, and an exception in an earlier step skips the later ones.
        boolean cacheDeleted = false,externalCacheDeleted = false;
        try {
            // deleteDir removes the cache directory itself after its contents, not only the files
            // inside.
            cacheDeleted = deleteDir(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                externalCacheDeleted = deleteDir(context.getExternalCacheDir());
            }

            deleteFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheDeleted || externalCacheDeleted;
    }

    //删除jpg缓存图片
    private static void deleteFile(){
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "/SmartClientEss/");
            if(dir.exists() && dir.isDirectory()){
                File[] files = dir.listFiles(new DeleteFileFilter(false,"jpg"));
                if(files != null && files.length > 0){
                    for(File file : files){
                        if(file.isFile() && file.exists()){
                            boolean delFlag = file.delete();
                            L.i("删除符合条件jpg文件" + (delFlag ? "成功~" : "失败！"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches a plain prefix or suffix with startsWith or endsWith; mRegEx is compared as literal
     * text, not as a regular expression.
     */
    static class DeleteFileFilter implements FilenameFilter{
        private String mRegEx;
        private boolean isPrefix;
        public DeleteFileFilter(boolean isPrefix,String regEx){
            this.isPrefix = isPrefix;
            mRegEx = regEx;
        }

        @Override
        public boolean accept(File dir, String name) {
            return isPrefix ? name.startsWith(mRegEx) : name.endsWith(mRegEx);
        }
    }

    /**
     * 获取文件夹大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);

                    } else {
                        size = size + fileList[i].length();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 删除指定目录下文件及目录
     */
    private static boolean deleteDir(File dir) throws Exception{
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if(children != null){
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        // 目录此时为空，可以删除
        return dir == null || dir.delete();
    }

    /**
     * 格式化单位
     */
    public static String getFormatSize(double size) {
        // Steps through 1024-based units and prints two decimals rounded half up: under 1024 bytes
        // gives "0B", 1536 gives "1.50KB", 5242880 gives "5.00MB"; from 1024 GB up everything is
        // shown in TB.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
