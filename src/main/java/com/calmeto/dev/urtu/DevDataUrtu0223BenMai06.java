/*
 * Urtu data variant that reads the serial number through the general helper and reports no device
 * status, returning null.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevStatus;

public class DevDataUrtu0223BenMai06 extends DevDataUrtu {

    public DevDataUrtu0223BenMai06(DevUrtu dev, byte[] dat) {
        super(dev, dat);
    }

    @Override
    public String getSerialNumber() {
        return getSerialNumberGeneral();
    }

    @Override
    public DevStatus findDeviceStatus() {
        return null;
    }


}
