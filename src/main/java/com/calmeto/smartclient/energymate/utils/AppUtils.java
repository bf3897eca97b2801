package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.WindowManager;

import com.calmeto.smartclient.energymate.ui.base.BaseApplication;
import com.calmeto.smartclient.energymate.utils.receiver.LanguageReceiver;

/**
 * App and window helpers.
 */
public class AppUtils {

    /**
     * The app's version name, or "" when it can't be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) return "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest declares none; it is returned as "".
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static CharSequence getAppName(Activity activity) {
        return activity.getApplicationInfo().loadLabel(activity.getPackageManager());
    }

    /**
     * Dims (alpha below 1) or restores (1) the activity window behind a popup.
     */
    public static void backgroundAlpha(Context context, float bgAlpha) {
        // Only an Activity has a window to dim; any other context is ignored.
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Marker text of a chart x value. A time-of-day x is shown as "HH:mm": its label is the hour
     * with the minutes as decimals ("8.3" or "8,3" is 08:30, "8.05" is 08:05; minutes rounded up
     * to 60 carry into the hour). Any other label is returned as it is.
     */
    public static String properMarkerX(String label, boolean isTime) {
        if (!isTime || label == null) return label;
        // "8.3" splits into ["8", "3"]; "8." gives ["8"] because split drops the trailing empty
        // part, so it reads as 08:00.
        String[] parts = label.trim().split("[.,]");
        try {
            int hour = Integer.parseInt(parts[0]);
            int minute = 0;
            if (parts.length > 1 && parts[1].length() > 0) {
                // One digit means tens of minutes ("3" is 30); longer parts are cut to two digits
                // ("567" is 56).
                String m = parts[1].length() == 1 ? parts[1] + "0" : parts[1].substring(0, 2);
                minute = Integer.parseInt(m);
            }
            // Counting in minutes lets a minute part over 59 carry: "8.75" is 555 minutes, shown
            // as 09:15.
            int total = hour * 60 + minute;
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(java.util.Locale.US, "%02d:%02d", total / 60, total % 60);
        } catch (NumberFormatException e) {
            // A label that is not a number, including "", is returned unchanged.
            return label;
        }
    }

    /**
     * Listens for system language changes. Registered on the application context, so it does not
     * hold the screen that registered it.
     */
    public static void registerLanguageBroadCastReceiver(Context context, LanguageReceiver receiver) {
        if (context == null || receiver == null) return;
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // Registered on the application context; unregister must use that same context.
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The flag exists from API 33. A not-exported receiver still gets the system's locale
            // broadcast, but other apps can't send to it.
            app.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    /**
     * Unregisters from the application context; the given context may already be gone.
     */
    public static void unregisterLanguageBroadCastReceiver(Context context, LanguageReceiver receiver) {
        // Falls back to the app context when the caller has none; this is the same context that
        // registration used.
        Context app = context != null ? context.getApplicationContext() : BaseApplication.getAppContext();
        if (app == null || receiver == null) return;
        try {
            app.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
