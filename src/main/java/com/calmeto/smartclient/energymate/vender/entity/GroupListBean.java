/*
 * Wraps a response whose dat carries a list of GroupBean entries.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class GroupListBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<GroupBean> group;

    }
}
