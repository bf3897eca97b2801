/*
 * Holds an integer result code and its message text, nothing more.
 */
package com.selrivia.datalibrary;

/**
 * 添加设备信息
 */

public class AddProjectInfo {

    public int code;
    public String message;
}
