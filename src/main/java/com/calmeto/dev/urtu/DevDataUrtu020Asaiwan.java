/*
 * Urtu data variant that returns null for both device status and serial number, providing neither.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevStatus;

public class DevDataUrtu020Asaiwan extends DevDataUrtu {

    public DevDataUrtu020Asaiwan(DevUrtu dev, byte[] dat) {
        super(dev, dat);
    }

    @Override
    public DevStatus findDeviceStatus() {
        return null;
    }

    @Override
    public String getSerialNumber() {
        return null;
    }

}
