/*
 * Holds a list of Permonth points, each a val string and a ts string.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class EveryMonthBean {

    public List<Permonth> permonth;

    public class Permonth {
        public String val;
        public String ts;
    }

}
