package com.calmeto.smartclient.energymate.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.calmeto.smartclient.energymate.ui.base.BaseApplication;

/**
 * Network state checks.
 */
public class NetworkUtil {

    /**
     * Whether a network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        // A missing context, or a missing service, counts as offline.
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // With no active network the info is null, which reads as offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the internet can be reached. The system probes this itself for the active network
     * (the VALIDATED capability), so this asks it instead of sending packets from the UI thread.
     * Before Android 6 a connected network counts as reachable.
     */
    public static boolean ping() {
        // Uses the application context, so no screen is needed. It is null before the application
        // is set up, which gives false.
        Context context = BaseApplication.getAppContext();
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        // getActiveNetwork exists only from Android 6.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isNetworkConnected(context);
        }
        Network network = cm.getActiveNetwork();
        // The network can drop between these two calls, which leaves the capabilities null and
        // reads as unreachable.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }
}
