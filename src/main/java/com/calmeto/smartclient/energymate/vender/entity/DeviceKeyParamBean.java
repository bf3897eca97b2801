/*
 * Wraps a response whose dat carries a plain list of key strings.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class DeviceKeyParamBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<String> keys;
    }
}
