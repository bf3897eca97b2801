package com.calmeto.smartclient.energymate.utils;

import android.util.Log;

/**
 * Error log with a tag, written through android.util.Log like the app's other log helpers.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void e(String tag, String msg) {
        // A null message is logged as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
