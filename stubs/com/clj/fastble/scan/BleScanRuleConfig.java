// Stand-in for FastBle's BleScanRuleConfig: written from this project's callers, which only set
// the scan timeout through the Builder before BleManager.initScanRule.
package com.clj.fastble.scan;

public class BleScanRuleConfig {

    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut = 10000;

        /** Milliseconds after which a scan ends by itself; 0 or less scans until cancelScan. */
        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.scanTimeOut = scanTimeOut;
            return config;
        }
    }
}
