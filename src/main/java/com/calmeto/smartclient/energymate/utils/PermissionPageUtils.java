package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission check, and the system page where the user grants the app's permissions.
 */
public class PermissionPageUtils {

    /**
     * Holds the context given; startActivity below runs against it.
     */
    private final Context context;

    public PermissionPageUtils(Context context) {
        this.context = context;
    }

    /**
     * Opens the app's details page in the system settings, where its permissions are switched on.
     */
    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" Uri picks this app's own details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Needed when the context is not an Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * True when the permission is not granted.
     */
    public static boolean lacksPermission(Context context, String permission) {
        // ContextCompat works on every API level. Before Android 6, permissions from the manifest
        // report as granted.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }
}
