/*
 * Wraps a response whose dat holds one page of VenderDeviceBean entries, with total, page and
 * pagesize counters.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class DeviceEsBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public int total;
        public int page;
        public int pagesize;
        public List<VenderDeviceBean> device;
    }
}
