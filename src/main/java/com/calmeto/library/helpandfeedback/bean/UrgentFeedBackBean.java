/*
 * Response carrying contact details for urgent feedback: a QR code URL, a phone number and a
 * wechat id.
 */
package com.calmeto.library.helpandfeedback.bean;

public class UrgentFeedBackBean {
    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public String qrCodeUrl;
        public String phoneNum;
        public String wechat;
    }
}
