package com.calmeto.smartclient.energymate.ble.util;

/** Outcome of turning on the notifications in BleUtils.notifyMessage. */
public interface NotifyListener {
    /**
     * Called once the notifications have been turned on.
     */
    void notifySuccess();

    void notifyFailure();
}
