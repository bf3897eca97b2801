/*
 * Wraps a response whose dat holds one page of VenderUserBean accounts, with page, total and
 * pagesize counters.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class GroupChilcBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public int page;
        public int total;
        public List<VenderUserBean> account;
        public int pagesize;
    }
}
