/*
 * Adds no logic of its own: construction goes to DevDataUrtu, and getSerialNumber and
 * findDeviceStatus return the general parent results.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevStatus;

public class DevDataUrtu0914kyblue extends DevDataUrtu {

    public DevDataUrtu0914kyblue(DevUrtu dev, byte[] dat) {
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
