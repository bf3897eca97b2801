/*
 * Shows a short toast from any thread, since runOnUiThread moves it onto the UI thread; a null or
 * finishing activity gets nothing.
 */
package com.calmeto.smartclient.energymate.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Short toasts shown from the BLE permission flow.
 */
public class ToastUtils {

    public static void showToastSHORT(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
