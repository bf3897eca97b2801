package com.calmeto.smartclient.energymate.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmeto.smartclient.energymate.ui.base.AppManager;

/**
 * On a system language change, closes every open screen and starts the app again from its
 * launcher screen, so all texts are loaded in the new language. Every open screen has its own
 * receiver: only the first one, which still finds screens open, restarts. Other broadcasts are
 * ignored.
 */
public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other broadcast delivered here is ignored.
        if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) return;
        // Receivers that run after the first restart find no screen open and stop here, so the app
        // restarts once.
        if (AppManager.getCurrentActivity() == null) return;
        AppManager.getInstance().removeAllActivity();
        // Null when the package has no launcher screen; then the screens are closed and nothing
        // restarts.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            // NEW_TASK is required to start from a receiver's context. CLEAR_TASK drops anything
            // left in the old task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launch);
        }
    }
}
