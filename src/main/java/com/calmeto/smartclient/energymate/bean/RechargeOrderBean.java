/*
 * Describes one recharge order: card identifiers, channel, months, amount as a string, and status.
 */
package com.calmeto.smartclient.energymate.bean;

public class RechargeOrderBean {
    public String orderno;
    public String card;
    public String imsi;
    public String ccid;
    public int channel;
    public long months;
    public String amount;

    /**
     * 0 未支付 1 已支付 2 已完成 3 失败
     */
    public int status;
    /**
     * Name the four status codes 0 to 3; status itself is a plain int, so nothing here stops other
     * values.
     */
    public final static int RECHARGE_STATUS_NOT_PAY = 0;
    public final static int RECHARGE_STATUS_PAY = 1;
    public final static int RECHARGE_STATUS_SUCCESS = 2;
    public final static int RECHARGE_STATUS_FAILED = 3;


    public String uid;

    public String pn;
    public String gts;

    public String rechargeUid;
}
