// Stand-in for yiyatech utils' LogUtil, written from this project's callers: e(tag, msg) logs an error line.
package com.yiyatech.utils;

import android.util.Log;

public class LogUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
