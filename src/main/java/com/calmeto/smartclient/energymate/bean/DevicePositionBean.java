/*
 * Holds one device's status, identity fields, aliases, an int bgImg, lat and lon doubles, and
 * address and devtype strings; unset coordinates stay 0.0.
 */
package com.calmeto.smartclient.energymate.bean;

public class DevicePositionBean {
    public int status;
    public String sn;
    public String pn;
    public String collalias;
    public int brand;
    public int devcode;
    public int devaddr;
    public String devalias;
    public int bgImg;
    public double lat;
    public double lon;

    public String address;
    public String devtype;
}
