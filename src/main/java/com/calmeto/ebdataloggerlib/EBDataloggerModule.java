/*
 * Opens the Wi-Fi configuration screen, EBWifiConfigActivity, as a new activity started from the
 * caller's activity.
 */
package com.calmeto.ebdataloggerlib;

import android.app.Activity;
import android.content.Intent;

import com.calmeto.ebdataloggerlib.ui.EBWifiConfigActivity;

public class EBDataloggerModule {

    public static void showWifiConfig(Activity activity) {

        Intent intent = new Intent(activity, EBWifiConfigActivity.class);
        activity.startActivity(intent);
    }
}
