package com.calmeto.smartclient.energymate.utils;

import java.io.File;

/**
 * Size of a file, or of everything under a directory, in a chosen unit.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * @param sizeType SIZETYPE_B, _KB, _MB or _GB
     * @return the size in that unit; 0 when the path does not exist
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A directory is summed recursively. File.length() is 0 for a path that doesn't exist.
        long size = file.isDirectory() ? getFilesSize(file) : file.length();
        switch (sizeType) {
            case SIZETYPE_KB:
                // Binary units: 1536 bytes gives 1.5 KB.
                return size / 1024d;
            case SIZETYPE_MB:
                return size / (1024d * 1024);
            case SIZETYPE_GB:
                return size / (1024d * 1024 * 1024);
            // Any other sizeType gives bytes.
            default:
                return size;
        }
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the folder can't be listed; that folder then counts as 0.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }
}
