package com.calmeto.wificonfig.Link.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calmeto.wificonfig.Link.util.L;
import com.calmeto.wificonfig.Link.util.Utils;

/**
 * Notifies a listener of the current Wi-Fi name when a broadcast is received.
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "wifi 连接改变。。。";              //CLASS TAG
    /**
     * Not used inside this receiver.
     */
    public static final String regEx = "^(W|X|B|I|R)";  //正则表达式

    private WifiChangeListener listener;

    /**
     * Creates a new instance of WifiBroadcastReceiver.
     *
     * @param listener 监听器.
     */
    public WifiBroadcastReceiver(WifiChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the current SSID on any broadcast delivered to this receiver. The SSID may be null,
     * and a null listener simply skips the notice.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String ssid = Utils.getCurrentWifiName(context);
        L.e("WifiBroadcastReceiver -->  :get ssid:" + ssid);
        if (null != listener) {
            listener.onWifiChange(ssid);
        }
    }

    public interface WifiChangeListener {
        void onWifiChange(String ssid);
    }

}
