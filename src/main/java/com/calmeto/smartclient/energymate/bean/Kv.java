package com.calmeto.smartclient.energymate.bean;

/**
 * Key/value pair, e.g. a currency name and its symbol, or a chart/param name and its value.
 */
public class Kv {
    public String key;
    public String val;

    /**
     * Leaves key and val null.
     */
    public Kv() {
    }

    public Kv(String key, String val) {
        this.key = key;
        this.val = val;
    }

    public String getVal() {
        return val;
    }
}
