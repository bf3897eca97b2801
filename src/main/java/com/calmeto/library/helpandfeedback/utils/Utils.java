package com.calmeto.library.helpandfeedback.utils;

import android.content.Context;

import com.calmeto.library.helpandfeedback.bean.UserInfo;
import com.calmeto.smartclient.energymate.net.Misc;
import com.calmeto.smartclient.energymate.net.entity.Rsp;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The library's helpers: the app's (dialogs, language, URL encoding, fast-click guard) plus the
 * library's own error texts (DicConstants), date format and client content.
 */
public class Utils extends com.calmeto.smartclient.energymate.utils.Utils {

    /** "&client_content=" and the app type the user came with, or "" without a user. */
    public static String getClientContent(UserInfo userInfo) {
        // Without a user the result is "" rather than null, so callers can always append it to an
        // action.
        return userInfo == null ? "" : Misc.printf2Str("&client_content=%s", userInfo.getAppType());
    }

    public static String getErrMsg(Context context, Rsp rsp) {
        return DicConstants.getValue(context, rsp);
    }

    public static String getErrMsg(Context context, int err, String desc) {
        return DicConstants.getErrMsg(context, err, desc);
    }

    public static String getFormatDate(Date date, String pattern) {
        // SimpleDateFormat is not thread-safe, and a fresh one per call may be used from any
        // thread. It formats in the default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }
}
