package com.calmeto.smartclient.energymate.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Uri helpers for local files.
 */
public class UriUtils {

    /**
     * A file Uri for the path, or null when the path is empty or names no existing file.
     */
    public static Uri pathToUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // A missing file gives null rather than a Uri to nothing.
        if (!file.exists()) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
