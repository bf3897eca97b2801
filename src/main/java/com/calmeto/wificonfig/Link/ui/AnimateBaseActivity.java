package com.calmeto.wificonfig.Link.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calmeto.wificonfig.Link.broadcastreceiver.WifiBroadcastReceiver;
import com.calmeto.wificonfig.Link.util.CommonDialog;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

/**
 * Base of the Link screens opened from LinkMainActivity. onCreate runs setContentView, initViews,
 * initData and initListeners in that order, and every Wi-Fi change is passed to onWifiChange, so
 * a screen can warn (initConnectDialog) when the phone leaves the datalogger's access point.
 */
public abstract class AnimateBaseActivity extends AppCompatActivity implements WifiBroadcastReceiver.WifiChangeListener {

    /** The "Wi-Fi changed" warning, null until initConnectDialog first runs. */
    protected CommonDialog mConnectDialog;
    private WifiBroadcastReceiver mWifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist before initData runs, and listeners are attached last, after the data is
        // set.
        setContentView();
        initViews(savedInstanceState);
        initData();
        initListeners();
        // The receiver is registered after setup, so onWifiChange can use the views and data.
        mWifiReceiver = new WifiBroadcastReceiver(this);
        registerReceiver(mWifiReceiver, WiFiAdmin.getWifiIntentFilter());
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mWifiReceiver);
        super.onDestroy();
    }

    protected abstract void setContentView();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListeners();

    /**
     * Tells the user the phone is no longer on the datalogger's Wi-Fi; confirming goes back. Only
     * one warning is shown at a time.
     */
    protected void initConnectDialog(Context context) {
        // Repeated Wi-Fi changes would otherwise stack one dialog on another.
        if (mConnectDialog != null && mConnectDialog.isShowing()) {
            return;
        }
        mConnectDialog = new CommonDialog(context, R.style.CommonDialog, getString(R.string.link_reconnect_fail_tip), (dialog, confirm) -> {
            dialog.dismiss();
            // Cancelling only closes the warning; the screen stays open.
            if (confirm) {
                back();
            }
        });
        mConnectDialog.show();
    }

    protected void back() {
        finish();
    }
}
