/*
 * Adds no logic of its own: construction goes to DevDataUrtu, and getSerialNumber and
 * findDeviceStatus return the general parent results.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevStatus;

public class DevDataUrtu02F8Ginlong15KW extends DevDataUrtu {

    public DevDataUrtu02F8Ginlong15KW(DevUrtu dev, byte[] dat) {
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
