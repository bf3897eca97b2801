/*
 * writeSuccess passes the packet counts and the bytes just written, and writeFailure gives no
 * cause.
 */
package com.calmeto.smartclient.energymate.ble.util;

/** Outcome of BleUtils.sendDirective. */
public interface WriteListener {
    void writeSuccess(int current, int total, byte[] justWrite);

    void writeFailure();
}
