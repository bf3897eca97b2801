/*
 * One page of DeviceBean results with page, pagesize and total counters.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DeviceListBean {
    public int page;
    public int pagesize;
    public int total;
    public List<DeviceBean> device;
}
