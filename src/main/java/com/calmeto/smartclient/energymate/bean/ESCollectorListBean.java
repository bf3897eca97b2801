/*
 * One page of ESCollectorBean entries. The nested class is static, so it can be built without an
 * outer instance, and its signal and balance values arrive as strings rather than numbers.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class ESCollectorListBean {
    public int page;// 当前页
    public int pagesize;// 每页个数
    public int total;// 总个数
    public List<ESCollectorBean> collector;

    public static class ESCollectorBean {
        public String pn;// 采集器pn号
        public String alias;// 采集器备注
        public int uid;// 采集器id
        public int status;// 采集器状态
        public String method;
        public int load;// 负载量
        public String fireware;// 固件版本
        public String balance;
        public String signal;// 信号状态
        public String descx;
    }
}
