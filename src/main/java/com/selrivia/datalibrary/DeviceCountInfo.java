/*
 * Holds two counts, online and offline devices, as plain int fields.
 */
package com.selrivia.datalibrary;

/**
 * 功能：设备查询实体
 */

public class DeviceCountInfo {

    public int onLineNum;
    public int offLineNum;

}
