/*
 * Response holder with a code, a message and a map from integer keys to online and offline counts.
 */
package com.selrivia.datalibrary;

import java.util.Map;

public class ProjectStatusInfo {

    public int code;
    public String message;
    public Map<Integer, DeviceOnlineStatusVO> data;

    public class DeviceOnlineStatusVO {

        public int onLineNum;
        public int offLineNum;
    }

    public static class DataBean {
        public String string;
    }
}
