package com.calmeto.library.helpandfeedback;

import android.content.Context;

import com.calmeto.smartclient.energymate.utils.constant.VertifyUtils;

/**
 * Addresses of the help and feedback (CFB) service: http://cfb.vendor.example/cfb/api? with the
 * action, the app's common suffix (language, app id and version) and, when given, the client
 * content of Utils.getClientContent. CFB calls are not signed.
 */
public class NetUtils {

    public static String getCFBUrl(Context context, String action) {
        return VertifyUtils.getCFBUrl(context, action);
    }

    public static String getCFBUrl(Context context, String action, String clientContent) {
        // clientContent is appended to the action as it is. It must be empty or start with "&", as
        // getClientContent's "&client_content=..." does.
        return getCFBUrl(context, action + clientContent);
    }

    /** The read actions (documents) go to the same service. */
    public static String getCFBUrlQuery(Context context, String action) {
        // This is the same address as getCFBUrl.
        return getCFBUrl(context, action);
    }

    public static String getCFBUrlQuery(Context context, String action, String clientContent) {
        return getCFBUrl(context, action, clientContent);
    }

    /** batchUploadFile is posted (multipart) to the same service. */
    public static String getCFBUploadUrl(Context context, String action) {
        // This is the same address as getCFBUrl. Only the caller posts it as multipart.
        return getCFBUrl(context, action);
    }
}
