package com.calmeto.smartclient.energymate.utils;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Push notification state of a logged-in session.
 */
public class LoginPushUtils {

    /**
     * The activity's onRequestPermissionsResult gets the answer under this code.
     */
    private static final int REQUEST_CODE_NOTIFICATION = 1101;

    /**
     * Asks for the notification permission when notifications are off and the system (Android 13
     * and later) lets the app request it; alarms and notices reach the user as notifications.
     */
    public static void requestPushStatus(Activity activity) {
        // Nothing to do without an activity, or when notifications are already on.
        if (activity == null || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        // POST_NOTIFICATIONS can only be requested from Android 13. If it is already granted but
        // notifications are still off, no prompt is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && PermissionPageUtils.lacksPermission(activity, Manifest.permission.POST_NOTIFICATIONS)) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFICATION);
        }
    }
}
