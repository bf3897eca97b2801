/*
 * Holds one cellular collector's record as public fields, with card identifiers in the nested
 * GPRSBean and flow-status codes as int constants.
 */
package com.calmeto.smartclient.energymate.bean;

public class GPRSCollectorBean {

    public String pn;
    public int load;
    public String alias;
    public String adate;
    public String edate;
    public int status;
    public String datFetch;
    public String ccid;
    public int type;
    public String timezone;

    public String uid;
    public String pid;

    public GPRSBean gprs;
    //引入本地状态字段
    public Integer gprsStatus;

    /**
     * The five constants run 0 to 4; gprsStatus is a boxed Integer, so it can be null, and
     * comparing it with == against these ints unboxes it and throws on null.
     */
    public final static int GPRS_CARD_FLOW_STATUS_NORMAL = 0;//流量正常
    public final static int GPRS_CARD_FLOW_STATUS_WARNING = 1;//流量警告
    public final static int GPRS_CARD_FLOW_STATUS_EXPIRED = 2;//流量已经耗尽
    public final static int GPRS_CARD_FLOW_STATUS_INVALID = 3;//流量到期失效
    public final static int GPRS_CARD_FLOW_STATUS_UNKNOWN = 4;//获取流量失败

    public class GPRSBean {
        public String imsi;
        public String ccid;
        public String card;
    }
}
