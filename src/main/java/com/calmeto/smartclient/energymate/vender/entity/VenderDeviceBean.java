/*
 * Holds one device row: pn, sn, type and alias strings, the account's usr and uid, and int status
 * and brand codes.
 */
package com.calmeto.smartclient.energymate.vender.entity;

public class VenderDeviceBean {

    public String pn;
    public int devaddr;
    public String sn;
    public String devtype;
    public String usr;
    public String collalias;
    public String devalias;
    public int devcode;
    public int status;
    public int uid;
    public int brand;
}
