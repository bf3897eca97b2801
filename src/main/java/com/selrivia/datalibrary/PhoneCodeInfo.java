/*
 * Holds a response code and a string data field, nothing else.
 */
package com.selrivia.datalibrary;

/**
 * 类：PhoneCodeInfo
 * 功能：获取手机验证码
 **/
public class PhoneCodeInfo {

    /**
     * code : 0
     */

    public int code;
    public String data;

}
