package com.selrivia.datalibrary;

/**
 * 类描述：更新主页数据
 */

public class HomeUpInfo {

    /**
     * code : 200
     * message : OK
     */

    public int code;
    /**
     * The sample above shows code 200 and message OK.
     */
    public String message;
}
