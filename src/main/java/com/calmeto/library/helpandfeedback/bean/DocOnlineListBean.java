/*
 * Paged response: an error code, a description, and a DatBean holding totals, page size, current
 * page and a page of DocBean entries.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

public class DocOnlineListBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public int totalElements;
        public int totalPages;
        public int pageSize;
        public int page;
        public List<DocBean> list;
    }
}
