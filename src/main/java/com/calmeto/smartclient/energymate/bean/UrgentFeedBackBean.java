/*
 * Response whose static nested DatBean carries wechat, phoneNum and qrCodeUrl strings, alongside
 * err and desc.
 */
package com.calmeto.smartclient.energymate.bean;

public class UrgentFeedBackBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public String wechat;
        public String phoneNum;
        public String qrCodeUrl;
    }
}
