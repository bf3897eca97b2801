/*
 * Maps a paged response: a code plus a page object with the total, current page, page size, page
 * count and a list of device type records whose creation and update times are longs.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 获取所有的设备类型
 */

public class AllDeviceTypeInfo {


    public int code;
    public DataBean data;

    public static class DataBean {

        public int total;
        public List<RecordsBean> records;
        public int current;
        public boolean searchCount;
        public int size;
        public int pages;
        public List<?> orders;

        public static class RecordsBean {

            public String devtype;
            public int id;
            public String typename;
            public String etypename;
            public long createTime;
            public long updateTime;
        }
    }
}
