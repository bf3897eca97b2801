/*
 * Wraps a result code and a data object holding a string and an int status.
 */
package com.selrivia.datalibrary;

/**
 * 功能：调用定制协议接口发送指令返回的信息
 */

public class CtrlDeviceInfo {

    public int code;
    public DataBean data;

    public static class DataBean {

        public String dat;
        public int status;
    }
}
