/*
 * Builds the request URL for the CPS task service, reads the app's version name, compares dotted
 * version numbers and loads a JSON object from an asset file. The production URL appends the
 * client content id and a language code derived from the default Locale. A static test URL,
 * replaceable through setTestUrl, is used when test mode is asked for without an explicit URL.
 * getVersionName and getJsonObject report failure by printing the stack trace and returning null.
 */
package com.calmeto.cpslib.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONObject;

public class CpsUtils {

    private static final String TAG = "CPS";
    private static final String LANGUAGE_ZH = "zh";             // Chinese
    private static final String LANGUAGE_PT = "pt";             // Portuguese
    private static final String CPS_URL = "https://cps.vendor.example/cps/?action=getTask&client=2";

    /**
     * Read only by the test path of getCpsUrl, and only when that call's url is null.
     */
    private static String testUrl = "http://192.168.1.137:8080/apk/EB_cps_ad.json";

    /**
     * In test mode clientContent is ignored and the given url is returned as is, falling back to
     * testUrl when it is null. Outside test mode the url argument is discarded and the production
     * URL is built.
     */
    public static String getCpsUrl(boolean isTest, String url, int clientContent) {
        if (isTest) {
            if (url == null) {
                url = testUrl;
            }
        } else {
            url = getCpsUrl(clientContent);
        }
        Log.i(TAG, "getCpsUrl: " + url);
        return url;
    }

    /**
     * Example: with default language "pt" and client_content 5, the result is CPS_URL followed by
     * "&client_content=5&client_language=3". Languages other than zh and pt get code 2.
     */
    public static String getCpsUrl(int client_content) {
        String language = Locale.getDefault().getLanguage();

        String UURL = CPS_URL + "&client_content=" + client_content;
        UURL += "&client_language=";

        switch (language) {
            case LANGUAGE_ZH:
                UURL += "1";    // Chinese-Language
                break;
            case LANGUAGE_PT:
                UURL += "3";    // Portuguese-Language
                break;
            default:
                UURL += "2";    // other languages
        }
        Log.i(TAG, "getCpsUrl: " + UURL);
        return UURL;
    }

    /**
     * Returns null for a null context or when the package manager cannot find this app's own
     * package.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        if (context != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    // Example: version 1.4.4, new version 1.3.4 -> false
    public static boolean needUpdate(String[] version, String[] newVersion) {
        return (Integer.parseInt(version[0]) < Integer.parseInt(newVersion[0]))
                || Integer.parseInt(version[0]) == Integer.parseInt(newVersion[0]) && (Integer.parseInt(version[1]) < Integer.parseInt(newVersion[1]))
                || Integer.parseInt(version[0]) == Integer.parseInt(newVersion[0]) && (Integer.parseInt(version[1]) == Integer.parseInt(newVersion[1])) && (Integer.parseInt(version[2]) < Integer.parseInt(newVersion[2]));
    }

    public static void setTestUrl(String url) {
        testUrl = url;
    }

    /**
     * Reads the asset line by line and joins the lines without separators. After an IOException
     * the buffer is emptied, so parsing the empty string fails and null is returned; malformed
     * JSON also gives null.
     */
    public static JSONObject getJsonObject(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        StringBuilder jsonStr = new StringBuilder();
        AssetManager assets = context.getAssets();
        BufferedReader bf;
        try {
            InputStream in = assets.open(fileName);
            bf = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = bf.readLine()) != null) {
                jsonStr.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            jsonStr.delete(0, jsonStr.length());
        }
        JSONObject result = null;
        String str = jsonStr.toString().trim();
        try {
            result = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
