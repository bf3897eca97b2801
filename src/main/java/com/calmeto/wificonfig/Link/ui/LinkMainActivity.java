package com.calmeto.wificonfig.Link.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calmeto.wificonfig.Link.service.ModbusTCPService;
import com.calmeto.wificonfig.Link.util.WiFiAdmin;
import com.calmeto.wificonfig.R;

import java.util.HashMap;

/**
 * Host of the local Wi-Fi tool. Its tabs are fragments that stay added and are only hidden and
 * shown (they react in onHiddenChanged): 0 connect, 1 router setting, 2 diagnosis, 3 settings,
 * 4 datalogger and device information, 5 reconnect. Radio buttons radio0 to radio4 select tabs 0
 * to 4; radio4 is shown once a device with the energy-flow protocol has been seen. It binds
 * ModbusTCPService and keeps what the tabs share: the Wi-Fi the phone joined and its password.
 */
public class LinkMainActivity extends AppCompatActivity {

    /** Firmware version of the connected datalogger, null while unknown. */
    public static String collectorVersion;
    /** Set when the device behind the datalogger speaks the energy-flow protocol. */
    public static boolean DISPLAY_FLOW_FRAGMENT = false;

    /**
     * TAB_BUTTONS[i] selects tab i. Tab 5 (reconnect) has no button and is reached by
     * selectTab(5).
     */
    private static final int[] TAB_BUTTONS = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};

    /**
     * The index is the tab number. The length must match the cases of newTab and the indices used
     * with selectTab.
     */
    private final Fragment[] mFragments = new Fragment[6];
    private RadioGroup mTabGroup;
    private ModbusTCPService mService;
    private WiFiAdmin mWiFiAdmin;
    private String mStoredSSID;
    private String mStoredPwd;
    private HashMap<String, String> mStoredWifiResult;
    private boolean mHideTabs;

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = ((ModbusTCPService.LocalBinder) binder).getService();
            ((LinkConnectFragment) mFragments[0]).initService(mService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The connect tab keeps the instance it was given; getService() returns null from here
            // on.
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_activity_main);
        mWiFiAdmin = new WiFiAdmin(this, "WIFI");

        // The tabs are hidden only once their views exist (onStart), since they touch their views
        // in onHiddenChanged.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After recreation the fragment manager has restored the tabs. Finding them by tag reuses
        // them instead of adding duplicates, and mHideTabs is set only when a tab was newly added.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment f = fm.findFragmentByTag(tag(i));
            if (f == null) {
                f = newTab(i);
                ft.add(R.id.link_main_container, f, tag(i));
                mHideTabs = true;
            }
            mFragments[i] = f;
        }
        // commitNow makes every tab added before onStart's selectTab hides or shows it.
        ft.commitNow();

        mTabGroup = findViewById(R.id.link_main_tabs);
        // This class sets radio4's visibility only here. A later change of DISPLAY_FLOW_FRAGMENT
        // shows no button until the activity is created again.
        findViewById(R.id.radio4).setVisibility(DISPLAY_FLOW_FRAGMENT ? View.VISIBLE : View.GONE);
        // This runs before the listener is set, so it triggers no selectTab. The first selectTab
        // comes from onStart.
        mTabGroup.check(R.id.radio0);
        mTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_BUTTONS.length; i++) {
                if (TAB_BUTTONS[i] == checkedId) {
                    selectTab(i);
                }
            }
        });

        bindService(new Intent(this, ModbusTCPService.class), mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHideTabs) {
            mHideTabs = false;
            // Restored tabs keep their saved hidden state; only newly added ones are hidden here.
            selectTab(0);
        }
    }

    private static String tag(int index) {
        return "link_tab_" + index;
    }

    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new LinkConnectFragment();
            case 1:
                return new LinkRouterSettingFragment();
            case 2:
                return new LinkDiagnosisFragment();
            case 3:
                return new LinkSettingFragment();
            case 4:
                return new LinkDeviceMsgFragment();
            default:
                return new LinkReconnectFragment();
        }
    }

    /**
     * Shows tab index and hides the others; the radio button of that tab (if it has one) is checked.
     */
    public void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                ft.show(mFragments[i]);
            } else {
                ft.hide(mFragments[i]);
            }
        }
        // This does not throw when called after the state is saved, but such a switch may be lost
        // on restore.
        ft.commitAllowingStateLoss();
        // check() fires the listener, which calls selectTab again. This comparison stops that
        // second call from going further. Tab 5 leaves the radio buttons as they are.
        if (index < TAB_BUTTONS.length && mTabGroup.getCheckedRadioButtonId() != TAB_BUTTONS[index]) {
            mTabGroup.check(TAB_BUTTONS[index]);
        }
    }

    /** The bound Modbus service, null until the binding is made. */
    public ModbusTCPService getService() {
        return mService;
    }

    public WiFiAdmin getWifiAdmin() {
        return mWiFiAdmin;
    }

    public void storeSSID(String ssid) {
        mStoredSSID = ssid;
    }

    public String getStoredSSID() {
        return mStoredSSID;
    }

    public void storePwd(String pwd) {
        mStoredPwd = pwd;
    }

    public String getStoredPwd() {
        return mStoredPwd;
    }

    /** The scan result (SSID, SEC, FREQ, LEVEL) of the network the user picked. */
    public void storeWifiResult(HashMap<String, String> wifiResult) {
        mStoredWifiResult = wifiResult;
    }

    public HashMap<String, String> getStoredWifiResult() {
        return mStoredWifiResult;
    }

    public void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // This pairs with bindService in onCreate.
        unbindService(mServiceConnection);
        super.onDestroy();
    }
}
