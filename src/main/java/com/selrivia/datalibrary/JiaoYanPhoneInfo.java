package com.selrivia.datalibrary;

/**
 * 功能：校验手机号码
 */

public class JiaoYanPhoneInfo {

    /**
     * code : 200
     * data : 1
     * message : ok
     */

    public int code;
    public String message;
    /**
     * The sample returns 1 as an int.
     */
    public int data;

}
