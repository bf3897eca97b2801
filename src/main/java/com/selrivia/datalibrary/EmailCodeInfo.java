package com.selrivia.datalibrary;

/**
 * 功能：获取验证码接口信息
 */

public class EmailCodeInfo {

    /**
     * err : 0
     * desc :
     * dat : 3843[EXP]63
     * data :
     * code : 0
     */

    public int err;
    /**
     * The sample above shows err and code as 0.
     */
    public String desc;

    public String data;
    public String dat;
    public int code;

}
