/*
 * Eight int counters for a device status view: total, online, offline, normal, warning, standby,
 * fault and off counts, none derived here.
 */
package com.calmeto.smartclient.energymate.bean;

public class VenderDeviceStatusViewBean {

    public int total;
    public int onLineCount;
    public int offLineCount;
    public int normalCount;
    public int warningCount;
    public int standby;
    public int faultCount;
    public int offCount;

}
