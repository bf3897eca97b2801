/*
 * Reads and writes boolean flags in one private SharedPreferences file named by PREFS_NAME, and
 * CpsManage keeps its dialog state there.
 */
package com.calmeto.cpslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class ADPreferencesUtils {

    private static String TAG = ADPreferencesUtils.class.getSimpleName();

    private static final String PREFS_NAME = "com.calmeto.cps";
    /**
     * Reassigned from the given context at the start of each read and write, so nothing carries
     * over between calls through this field.
     */
    private static SharedPreferences preferences;
    private static int MODE = Context.MODE_PRIVATE;

    /**
     * Does nothing; every method is static and takes its own Context.
     */
    public ADPreferencesUtils(Context context) {
    }

    public static boolean getSplash(Context context, final String key) {
        if (context == null) {
            Log.e(TAG,"getSplash =>  context is null or key is empty");
            return false;
        }
        preferences = context.getSharedPreferences(PREFS_NAME, MODE);
        boolean result = false;
        // getBoolean throws ClassCastException when the key holds a non-boolean value; that case
        // is caught and reported as false, like a missing key.
        try {
            result = preferences.getBoolean(key, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setSplash(Context context, final String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            Log.e(TAG,"setSplash =>  context is null or key is empty");
            return;
        }
        preferences = context.getSharedPreferences(PREFS_NAME, MODE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, value);
        // commit writes synchronously, so a getSplash right after this call sees the new value.
        edit.commit();
    }
}
