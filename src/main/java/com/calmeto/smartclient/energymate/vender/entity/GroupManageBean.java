/*
 * Has the same shape as GroupListBean: err, desc, and a dat holding a GroupBean list.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class GroupManageBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<GroupBean> group;

    }
}
