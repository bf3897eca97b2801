/*
 * Response envelope with an err code, desc text and a dat page holding GPRSCollectorBean entries;
 * DatBean is an inner class.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class GprsCollectorListRsp {

    public int err;
    public String desc;
    public DatBean dat;

    public class DatBean {
        public int page;// 当前页
        public int pagesize;// 每页个数
        public int total;// 总个数
        public List<GPRSCollectorBean> collector;
    }
}
