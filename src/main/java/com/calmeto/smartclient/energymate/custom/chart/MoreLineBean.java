/*
 * Holds one chart series: its key/value points, a colour string the charts parse, and a position.
 */
package com.calmeto.smartclient.energymate.custom.chart;

import com.calmeto.smartclient.energymate.bean.Kv;

import java.util.List;

public class MoreLineBean {

    public List<Kv> kv;

    public String color;

    public int position;


    @Override
    public String toString() {
        return "kv:--"+kv.size()+"---color:"+color;
    }
}
