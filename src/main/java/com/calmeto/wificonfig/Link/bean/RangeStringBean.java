package com.calmeto.wificonfig.Link.bean;

import java.io.Serializable;

/**
 * One entry of a range enumeration in the protocol file: raw values from min to max (both
 * included) are shown as text.
 */
public class RangeStringBean implements Serializable {
    /**
     * Raw unsigned register values, not scaled. getRangValue compares against both bounds
     * inclusively.
     */
    private long min;
    private long max;
    private String text;

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public String getText() {
        return text;
    }
}
