package com.calmeto.smartclient.energymate.bean;

/**
 * Each flag tells whether the account still has plants, devices or sub-users.
 */
public class LogoutAccountApplyDataBean {
    //  true：有电站     false：无电站
    public boolean plant;
    //  true：有设备     false：无设备
    public boolean device;
    //  true：有子用户   false：无子用户
    public boolean usr;
}
