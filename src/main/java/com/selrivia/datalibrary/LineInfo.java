/*
 * Maps line chart points: a list of items, each pairing a value with a timestamp, both kept as
 * strings.
 */
package com.selrivia.datalibrary;

import java.util.List;

/**
 * 功能：折线图响应实体
 */

public class LineInfo {


    /**
     * items : [{"val":"0.07","ts":"2018-03-22T00:00:00+08:00"},{"val":"0.98","ts":"2018-03-22T15:00:00+08:00"},{"val":"0.19","ts":"2018-03-22T12:00:00+08:00"},{"val":"0.34","ts":"2018-03-22T13:00:00+08:00"},{"val":"0.55","ts":"2018-03-22T14:00:00+08:00"},{"val":"0.0","ts":"2018-03-22T01:00:00+08:00"},{"val":"0.78","ts":"2018-03-22T11:00:00+08:00"},{"val":"0.0","ts":"2018-03-22T16:00:00+08:00"},{"val":"0.01","ts":"2018-03-22T17:00:00+08:00"},{"val":"0.02","ts":"2018-03-22T18:00:00+08:00"},{"val":"0.03","ts":"2018-03-22T19:00:00+08:00"}]
     */

    public List<ItemsBean> items;

    /**
     * As the sample above shows, items may arrive with a later hour listed before earlier ones.
     * Values such as 0.07 stay text, so callers must sort the points and parse the numbers before
     * plotting.
     */
    public static class ItemsBean {
        /**
         * val : 0.07
         * ts : 2018-03-22T00:00:00+08:00
         */

        public String val;
        public String ts;
    }
}
