// Stand-in for FastBle's BleScanCallback: written from this project's callers. BleManager calls it
// on the main thread: onScanStarted once, onLeScan for every advertisement, onScanning once per new
// device, and onScanFinished with the devices found when the scan times out or is cancelled.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onLeScan(BleDevice bleDevice) {
    }

    public abstract void onScanning(BleDevice bleDevice);

    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
