/*
 * Paged response for the feedback history, each page listing FeedBackBean entries with totals and
 * page information.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

/**
 * 我的反馈历史列表
 */
public class FeedBackListBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {

        public int totalElements;
        public int totalPages;
        public int pageSize;
        public int page;
        public List<FeedBackBean> list;

    }
}
