/*
 * Describes one chartable device parameter with its order, visable flag, an int colorId and a
 * lineColor string.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceSoleBean {

    public String name;
    public int uid;
    public int order;
    public String uint;
    public String optional;
    public int devcode;
    public boolean visable;
    public int colorId;
    public String lineColor;
}
