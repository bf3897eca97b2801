/*
 * Wraps a response whose dat holds a rank list of AlarmBean entries.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class MonthAlarmBean {

    public int err;
    public String desc;
    public DatBean dat;

    public class DatBean {
        public List<AlarmBean> rank;
    }
}
