/*
 * Holds a response code, a message and one string data value.
 */
package com.selrivia.datalibrary;

/**
 * 功能：获取集电器信息接口
 */

public class DoCollectorInfo {

    public int code;
    public String data; //集电器id

    public String message;

}
