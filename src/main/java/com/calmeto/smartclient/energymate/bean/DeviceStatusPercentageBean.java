/*
 * Holds a count, its total and a percentage together with colorId, unit and title for display.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceStatusPercentageBean {

    public int num;
    public int colorId;
    public int total;
    public double percentage;
    public String unit;
    public String title;
}
