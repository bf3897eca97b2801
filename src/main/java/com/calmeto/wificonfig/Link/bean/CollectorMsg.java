package com.calmeto.wificonfig.Link.bean;

/**
 * One row of the datalogger information list: the parameter code asked of the datalogger, its
 * display name and the value it answered.
 */
public class CollectorMsg {
    private int key;
    private String name;
    /**
     * The datalogger's answer as text, null until set.
     */
    private String val;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
