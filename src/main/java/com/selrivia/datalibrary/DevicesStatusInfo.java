/*
 * Holds a total and seven per-status counts as plain ints: offline, normal, standby, protocol
 * error, fault, warning and error.
 */
package com.selrivia.datalibrary;

/**
 * 功能：获取设备的多种类型展示的实体
 */

public class DevicesStatusInfo {

    public int totalNum;
    public int offLineStatusNum;
    public int nomarlStatusNum;
    public int standbyStatusNum;
    public int protocolErrorStatusNum;
    public int faultStatusNum;
    public int warningStatusNum;
    public int errorStatusNum;
}
