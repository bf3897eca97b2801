/*
 * Holds a string vcode with three ints: transMode, startAddress and load.
 */
package com.selrivia.datalibrary;

/**
 * 功能：请求接口数据
 */

public class JiaoDeviceInfo {


    public String vcode;
    public int transMode;
    public int startAddress;
    public int load;

}
