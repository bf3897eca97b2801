/*
 * Maps a response with an integer code and a list of string entries.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 获取所有的设备品牌信息
 */

public class DeviceBrandInfo {

    /**
     * code : 200
     * data : ["1","2","3"]
     */

    public int code;
    public List<String> data;

}
