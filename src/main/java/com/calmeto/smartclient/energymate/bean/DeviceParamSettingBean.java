/*
 * Describes one device parameter: name, uid, uint, optional text, devcode, the visable flag and an
 * order value.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceParamSettingBean {

    public String name;
    public int uid;
    public String uint;
    public String optional;
    public int devcode;
    public boolean visable;
    public int order;
}
