/*
 * Passes a DevUrtu and raw bytes to DevDataUrtu, answering serial-number and status queries with
 * the base class's general routines.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevStatus;

public class DevDataUrtu0949pwm extends DevDataUrtu {

    public DevDataUrtu0949pwm(DevUrtu dev, byte[] dat) {
        super(dev, dat);
    }

    @Override
    public String getSerialNumber() {
        return getSerialNumberGeneral();
    }

    @Override
    public DevStatus findDeviceStatus() {
        return findDeviceStatusGeneral();
    }

}
