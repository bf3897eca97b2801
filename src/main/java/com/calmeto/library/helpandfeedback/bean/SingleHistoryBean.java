/*
 * Response for the detail of one feedback entry: the question itself and the list of its replies.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

/**
 * 单个反馈历史详情
 */
public class SingleHistoryBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {

        public FeedBackBean question;
        public List<ReplyListBean> replyList;

    }
}
