/*
 * Holds one page of GroupAccountBean rows, with total, page and pagesize counters.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class GroupViewBean {

    public int total;
    public int page;
    public int pagesize;
    public List<GroupAccountBean> account;
}
