/*
 * Holds a response code, a data string and a message string.
 */
package com.selrivia.datalibrary;

/**
 * 功能：忽略告警指令返回实体
 */

public class HuLueWarningInfo {

    public int code;
    public String data;
    public String message;

}
