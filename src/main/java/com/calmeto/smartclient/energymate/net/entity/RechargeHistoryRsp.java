/*
 * Carries one page of recharge orders with the total count, the page number and the page size.
 */
package com.calmeto.smartclient.energymate.net.entity;

import com.calmeto.smartclient.energymate.bean.RechargeOrderBean;

import java.util.List;

public class RechargeHistoryRsp {

    public int total;
    public int page;
    public int pagesize;
    public List<RechargeOrderBean> order;
}
