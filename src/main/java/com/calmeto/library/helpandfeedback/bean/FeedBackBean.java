/*
 * One submitted feedback question, with its category, short and full text, creation time, star,
 * reply and evaluate values, submitter and handler. It also holds up to three picture URLs and a
 * video URL.
 */
package com.calmeto.library.helpandfeedback.bean;

public class FeedBackBean {

    public int id;
    /**
     * 1：平台使用，2：APP使用问题，3：固件版本升级，4：智能控制，5：建议，6：bug回馈
     */
    public int questionType;
    public String simpleDesc;
    public String content;
    public String createTime;
    public int star;
    public int reply;
    public String handleUsr;
    public String usr;
    public int evaluate;

    public String picUrl1;
    public String picUrl2;
    public String picUrl3;

    public String vedioUrl;


}
