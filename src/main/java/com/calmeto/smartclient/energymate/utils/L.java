package com.calmeto.smartclient.energymate.utils;

import android.util.Log;

/**
 * App log wrapper: L.d/e/i/w like android.util.Log, with a default tag, and desc for any object.
 */
public class L {

    /**
     * Logging switch: when false nothing is written.
     */
    public static boolean debug = true;
    /**
     * Tag for the methods that take none; i and w always use it.
     */
    private static final String TAG = "energymate";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log rejects null.
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (debug) Log.w(TAG, String.valueOf(msg));
    }

    /**
     * Writes a description of the object: a throwable with its stack trace, anything else as its
     * toString.
     */
    public static void desc(Object obj) {
        // Switching debug off silences desc too.
        if (!debug) return;
        if (obj instanceof Throwable) {
            Log.e(TAG, Log.getStackTraceString((Throwable) obj));
        } else {
            Log.d(TAG, String.valueOf(obj));
        }
    }
}
