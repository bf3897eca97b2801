/*
 * Maps a response with a code, a message and a data object holding a total count and a list of
 * device items. Each item repeats the device fields, with times and coordinates kept as strings.
 * None of these classes is Parcelable, so they are filled only by assigning the public fields.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 功能：修改设备的信息
 */

public class ProjectDeviceInfo {


    public int code;
    public DataBean data;
    public String message;

    public static class DataBean {

        public int total;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public int deviceGroupId;
            public String deviceGroupName;
            public String deviceName;
            public int deviceUserId;
            public String deviceUserName;
            public int id;
            public String remark;
            public String deviceType;
            public String pn;
            public String createTime;
            public String updateTime;
            public int devcode;
            public int devaddr;
            public int deviceStatus;
            public int deviceAlarmStatus;
            public int deviceOnlineStatus;
            public int timeZone;
            public String addressLat;
            public String addressLon;
            public String sn;
        }
    }
}
