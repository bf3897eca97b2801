/*
 * Response holder with a code and one page of results. The page carries total, size, current,
 * pages, a searchCount flag, a list of records and a list of orders. Each record carries ids and
 * names, a hex code string, a modbus flag, a baud rate, device code, load, brand, type, class,
 * remarks, and proTime, createTime and updateTime as longs.
 */
package com.selrivia.datalibrary;

import java.util.List;

public class ProtocolInfo {

    public int code;
    public DataBean data;

    public static class DataBean {

        public int total;
        public int size;
        public int current;
        public boolean searchCount;
        public int pages;
        public List<RecordsBean> records;
        public List<OrdersBean> orders;


        public static class RecordsBean {

            public int id;
            public String vcodeid;
            public String vcodename;
            public String codehex;
            public boolean promodbus;
            public int baudrate;
            public String proname;
            public String oemname;
            public int devcode;
            public int devload;
            public String devbrand;
            public String devtype;
            public String devclass;
            public String salesperson;
            /**
             * Held as a long, so values above 2147483647 fit, which an int could not hold.
             */
            public long proTime;
            public String remarks;
            public int number;
            public String download;
            public long createTime;
            public long updateTime;
        }

        private class OrdersBean {
        }
    }
}
