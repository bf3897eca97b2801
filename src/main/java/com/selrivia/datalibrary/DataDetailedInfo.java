/*
 * Describes one page of a table: paging numbers, column titles with units, and rows, each row a
 * list of strings.
 */
package com.selrivia.datalibrary;

import java.util.List;

public class DataDetailedInfo {

    public int page;
    public int pageSize;
    public int total;
    public List<TitleBean> title;
    public List<RowBean> row;

    public static class TitleBean {

        public String title;
        public String unit;

    }

    public static class RowBean {
        public List<String> field;
    }
}
