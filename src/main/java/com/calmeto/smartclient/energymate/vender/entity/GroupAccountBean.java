/*
 * Holds one account row: device, plant and collector counts, contact fields, an enable flag, and
 * group and groupId strings.
 */
package com.calmeto.smartclient.energymate.vender.entity;

public class GroupAccountBean {

    public int rid;
    public int devices;
    public int plants;
    public int role;
    public int collectors;
    public String qname;
    public int uid;
    public String usr;
    public String mobile;
    public String email;
    public String gts;
    public boolean enable;
    public String group;
    public String groupId;

}
