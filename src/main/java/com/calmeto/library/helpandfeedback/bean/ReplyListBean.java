/*
 * One reply in a feedback thread, linked to its question by questionId and marked as coming from a
 * user or an admin by replyType.
 */
package com.calmeto.library.helpandfeedback.bean;

public class ReplyListBean {
    public int id;
    public int questionId;
    public String content;
    public String createTime;
    /**
     * 1：user,2:admin
     */
    public int replyType;
    /**
     * 回复人usr
     */
    public String usr;


}
