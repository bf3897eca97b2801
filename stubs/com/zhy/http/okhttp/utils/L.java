// Stand-in for okhttputils' L logger, written from this project's callers: e(msg) logs an error line.
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {
    private static final String TAG = "OkHttpUtils";

    /**
     * Always logs, unlike okhttputils' L, which logs only with debugging on.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
