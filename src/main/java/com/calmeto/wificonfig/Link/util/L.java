/*
 * Static logging wrappers around android.util.Log that print only while the debug switch is on.
 * They log either under the fixed tag "debug" or under a tag the caller gives. Only the e methods
 * log at error level; the i, d, w and a methods all log at info level.
 */
package com.calmeto.wificonfig.Link.util;

import android.util.Log;

/**
 * 日志打印
 */
public class L {

    /**
     * Private and not changed anywhere in this class, so every call logs.
     */
    private static boolean debug = true;//是否打印日志，开关
    private static final String  TAG = "debug";//默认输出日志的标签

    public static void e(String msg) {
        if(debug) {
            Log.e(TAG, msg);
        }
    }
    public static void i(String msg) {
        if(debug) {
            Log.i(TAG, msg);
        }
    }
    public static void d(String msg) {
        if(debug) {
            Log.i(TAG, msg);
        }
    }
    public static void w(String msg) {
        if(debug) {
            Log.i(TAG, msg);
        }
    }
    public static void a(String msg) {
        if(debug) {
            Log.i(TAG, msg);
        }
    }


    public static void e(String tag,String msg) {
        if(debug) {
            Log.e(tag, msg);
        }
    }
    public static void i(String tag,String msg) {
        if(debug) {
            Log.i(tag, msg);
        }
    }
    public static void d(String tag,String msg) {
        if(debug) {
            Log.i(tag, msg);
        }
    }
    public static void w(String tag,String msg) {
        if(debug) {
            Log.i(tag, msg);
        }
    }
    public static void a(String tag, String msg) {
        if(debug) {
            Log.i(tag, msg);
        }
    }
}
