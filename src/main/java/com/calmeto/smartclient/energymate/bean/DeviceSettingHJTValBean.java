/*
 * Holds a device's identity fields together with two double settings, multiply and voltage.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceSettingHJTValBean {

    public String sn;
    public String pn;
    public int devaddr;
    public int devcode;
    public double multiply;
    public double voltage;
}
