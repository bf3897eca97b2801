package com.calmeto.smartclient.energymate.bean;

/**
 * One warning of a device in the plants' warning list: level 0 is an alarm, any other level a
 * fault; handle tells whether it has been dealt with.
 */
public class DeviceWarningBean {

    public String sn;
    public String code;
    public String desc;
    public String pn;
    public int devcode;
    public String gts;
    /**
     * Only 0 is an alarm; every other value counts as a fault.
     */
    public int level;
    /**
     * handle has no getter and is read as a field.
     */
    public boolean handle;

    public String getSn() {
        return sn;
    }

    public String getDesc() {
        return desc;
    }

    public String getPn() {
        return pn;
    }

    public int getDevcode() {
        return devcode;
    }

    public String getGts() {
        return gts;
    }

    public int getLevel() {
        return level;
    }
}
