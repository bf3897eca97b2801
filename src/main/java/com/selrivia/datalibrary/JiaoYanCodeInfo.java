package com.selrivia.datalibrary;

/**
 * 功能：校验验证码是否过期实体
 */

public class JiaoYanCodeInfo {

    /**
     * code : 200
     * data : null
     * message : ok
     */

    public int code;
    public String message;
    /**
     * The sample shows null here.
     */
    public String data;

}
