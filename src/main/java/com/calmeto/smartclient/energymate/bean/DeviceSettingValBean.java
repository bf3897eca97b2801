/*
 * One setting as three strings: id, name and its value in val.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceSettingValBean {
    public String id;
    public String name;
    public String val;
}
