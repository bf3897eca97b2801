/*
 * Wraps a response whose dat list gives a num count for each country string.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class DeviceAreaViewBean {

    public int err;
    public String desc;
    public List<AreaViewBean> dat;

    public class AreaViewBean {
        public String country;
        public int num;
    }
}
