/*
 * Version helpers for the upgrade check: reading the installed versionName and comparing dot-split
 * version parts as integers.
 */
package com.calmeto.upgradelib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class UpgradeUtils {
    /**
     * 获取当前程序版本名
     */
    static String getVersionName(Context context) {
        // Returns null for a null context or when the package lookup fails.
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), 0);
                return pinfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 判断是否需要更新
     *
     * @param currNowVersion     当前版本
     * @param currServiceVersion 服务器版本
     */
    static boolean needUpdate(String[] currNowVersion, String[] currServiceVersion) {
        // Compares only the first three parts, in order: installed 1.2.9 against server 1.3.0 is
        // true because 2 < 3, while 1.3.0 against 1.2.9 is false. Each array needs at least three
        // numeric parts.
        return Integer.valueOf(currNowVersion[0]) < Integer.valueOf(currServiceVersion[0]) ||
                Integer.parseInt(currNowVersion[0]) == Integer.parseInt(currServiceVersion[0]) &&
                        Integer.parseInt(currNowVersion[1]) < Integer.parseInt(currServiceVersion[1]) ||
                Integer.parseInt(currNowVersion[0]) == Integer.parseInt(currServiceVersion[0]) &&
                        Integer.parseInt(currNowVersion[1]) == Integer.parseInt(currServiceVersion[1]) &&
                        Integer.parseInt(currNowVersion[2]) < Integer.parseInt(currServiceVersion[2]);

    }

    /**
     * 判断是否需要更新测试版
     *
     * @param currNowVersion     当前版本
     * @param currServiceVersion 服务器版本
     */
    static boolean needUpdateTest(String[] currNowVersion, String[] currServiceVersion) {
        int tNow = Integer.parseInt(currNowVersion[3]),
                tService = Integer.parseInt(currServiceVersion[3]);
        // An installed fourth part of 0 never qualifies for a beta update, whatever the server
        // sends.
        return tNow < tService && tNow != 0;
    }
}
