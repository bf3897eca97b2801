package com.selrivia.datalibrary;

/**
 * 功能：校验邮箱实体
 */

public class JiaoYanEmailInfo {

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
