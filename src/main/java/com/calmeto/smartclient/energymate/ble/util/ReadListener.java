/*
 * readSuccess carries the received bytes, and readFailure gives no cause.
 */
package com.calmeto.smartclient.energymate.ble.util;

/** Outcome of BleUtils.readDirective. */
public interface ReadListener {
    void readSuccess(byte[] data);

    void readFailure();
}
