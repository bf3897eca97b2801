// Stand-in for FastBle's BleScanState: written from this project's callers, which compare
// BleManager.getInstance().getScanSate() with STATE_SCANNING before cancelling a scan.
package com.clj.fastble.data;

public enum BleScanState {
    STATE_IDLE,
    STATE_SCANNING
}
