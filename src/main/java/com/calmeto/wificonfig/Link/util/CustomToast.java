/*
 * Static helpers that show a Toast, short or long, from either a string or a string resource.
 * Every variant returns without a toast when the context is null or the text is empty. Each one
 * funnels into showToast, which shows the toast directly on the main thread and otherwise posts it
 * to the Activity's UI thread.
 */
package com.calmeto.wificonfig.Link.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class CustomToast {

    public static void showToast(final Context context, final String text,final int duration) {
        if(null==context)
            return;
        // Compares the current thread with the main looper's thread. Off the main thread the
        // context must be an Activity, or the cast throws ClassCastException.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(context, text, duration).show();
        } else {
            ((Activity) context).runOnUiThread(() ->
                    Toast.makeText(context, text, duration).show());
        }
    }
    /**
     * Show short message
     */
    public static void shortToast(Context context, int msg_id) {

        if(null==context)
            return;
        Resources resources = context.getResources();
        // A missing resource id here throws Resources.NotFoundException to the caller, unlike
        // longToast(int).
        String msg = resources.getString(msg_id);

        if (TextUtils.isEmpty(msg))
            return;

        showToast(context, msg, Toast.LENGTH_SHORT);
    }
    /**
     * Show long message
     */
    public static void longToast(Context context, int msg_id) {

        if(null==context)
            return;
        String msg = null;
        try {
            msg = context.getResources().getString(msg_id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(msg))
            return;

        showToast(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Show long message
     */
    public static void longToast(Context context, String msg) {
        if(null==context || TextUtils.isEmpty(msg))
            return;
        showToast(context, msg, Toast.LENGTH_LONG);
    }
    /**
     * Show short message
     */
    public static void shortToast(Context context, String msg) {

        if(null==context || TextUtils.isEmpty(msg))
            return;
        showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
