/*
 * Holds an alarm count together with the account and device fields that identify it.
 */
package com.calmeto.smartclient.energymate.vender.entity;

public class AlarmBean {

    public int pid;
    public int count;
    public int devaddr;
    public String usr;
    public String pn;
    public String sn;
    public int devcode;
    public int uid;
}
