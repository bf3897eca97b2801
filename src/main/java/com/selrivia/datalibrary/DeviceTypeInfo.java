/*
 * Holds a type name paired with an integer count for it.
 */
package com.selrivia.datalibrary;

/**
 * 功能：获取设备类型响应实体
 */

public class DeviceTypeInfo {

    public String name;
    public int count;
}
