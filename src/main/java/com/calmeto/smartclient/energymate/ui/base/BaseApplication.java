package com.calmeto.smartclient.energymate.ui.base;

import android.app.Application;
import android.content.Context;

import com.calmeto.smartclient.energymate.ble.util.BLEPeripheralManager;
import com.calmeto.smartclient.energymate.utils.SharedPreferencesUtils;
import com.clj.fastble.BleManager;

/**
 * The app's Application: gives the app context to code without one, and holds the BLE advertiser
 * started from the login screen. What touches the device's Bluetooth is set up only once the
 * user accepted the privacy policy (setInitialize).
 */
public class BaseApplication extends Application {

    public static Application sApplication;

    /**
     * The phone's BLE peripheral (advertising) started by the login screen.
     */
    public static BLEPeripheralManager blePeripheralManager;

    private static boolean initialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        if (SharedPreferencesUtils.getSplash(this, "POLICY_AGREE_FLAG")) {
            setInitialize();
        }
    }

    public static Context getAppContext() {
        return sApplication;
    }

    /**
     * Sets up what may run only after the privacy policy was accepted: the BLE manager. Called on
     * the agreement and on each start once agreed; runs once per process.
     */
    public static void setInitialize() {
        if (initialized || sApplication == null) {
            return;
        }
        initialized = true;
        BleManager.getInstance().init(sApplication);
    }
}
