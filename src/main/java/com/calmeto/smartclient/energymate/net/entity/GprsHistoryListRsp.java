/*
 * Models a paged reply: an error code and description wrapping the total, page, page size and a
 * list of recharge orders.
 */
package com.calmeto.smartclient.energymate.net.entity;

import com.calmeto.smartclient.energymate.bean.RechargeOrderBean;

import java.util.List;

public class GprsHistoryListRsp {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public int total;
        public int page;
        public int pagesize;
        public List<RechargeOrderBean> order;
    }
}
