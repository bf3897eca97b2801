package com.calmeto.smartclient.energymate.ble.util;

/**
 * Called by BlePermissionUtils once the permissions are granted and Bluetooth is on, to start
 * the caller's BLE work (a scan, or advertising on the login screen).
 */
public interface ScanListener {
    /**
     * Runs only after both the permissions and Bluetooth are in place.
     */
    void startScan();
}
