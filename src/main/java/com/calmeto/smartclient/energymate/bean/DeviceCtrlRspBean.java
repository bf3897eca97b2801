/*
 * Carries a single string result in dat, with no parsing of its content.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceCtrlRspBean {
    public String dat;
}
