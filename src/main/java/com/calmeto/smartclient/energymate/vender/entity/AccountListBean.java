/*
 * Holds one page of accounts, with total, page and pagesize counters.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class AccountListBean {

    public int total;
    public int page;
    public int pagesize;
    public List<VenderUserBean> account;
}
