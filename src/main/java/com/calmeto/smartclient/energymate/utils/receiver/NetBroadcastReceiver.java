package com.calmeto.smartclient.energymate.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.calmeto.smartclient.energymate.utils.NetworkUtil;

/**
 * Connectivity-change receiver (registered by BaseActivity) that tells its listener whether a
 * network is connected now.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private final NetChangeListener listener;

    public NetBroadcastReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A null listener is allowed and receives nothing.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && listener != null) {
            // The state is read fresh from the system instead of from the broadcast's extras.
            listener.onNetChange(NetworkUtil.isNetworkConnected(context));
        }
    }

    public interface NetChangeListener {
        /**
         * @param netMobile true when a network is connected
         */
        void onNetChange(boolean netMobile);
    }
}
