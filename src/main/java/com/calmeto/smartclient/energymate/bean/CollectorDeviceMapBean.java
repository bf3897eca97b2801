package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * The devices behind one collector, with their status.
 */
public class CollectorDeviceMapBean {

    /**
     * One entry per device behind the collector.
     */
    private List<DeviceBean> dev;

    public List<DeviceBean> getDev() {
        return dev;
    }
}
