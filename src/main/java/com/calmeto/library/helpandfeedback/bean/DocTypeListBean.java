/*
 * Paged response whose page lists QuestionTypeBean groups, alongside an error code, description,
 * totals and page size.
 */
package com.calmeto.library.helpandfeedback.bean;

import java.util.List;

public class DocTypeListBean {
    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public int totalElements;
        public int totalPages;
        public int pageSize;
        public int page;
        public List<QuestionTypeBean> list;
    }
}
