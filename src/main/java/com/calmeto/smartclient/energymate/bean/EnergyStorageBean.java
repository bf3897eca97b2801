/*
 * Keeps seven private fields behind getter and setter pairs, one pair per field, and each setter
 * stores the given value as is, with no checks. Ints default to 0 and strings to null when no
 * value is set.
 */
package com.calmeto.smartclient.energymate.bean;

public class EnergyStorageBean {

    /**
     * alias : 逆变器22
     * sn : 90000029536
     * pn : EY00
     * devcode : 596
     * devaddr : 4
     * status : 1
     * proName : 逆变器
     */

    private String alias;
    private String sn;
    private String pn;
    private int devcode;
    private int devaddr;
    private int status;
    private String proName;

    /**
     * Accessors appear in a different order from the fields; each pair only reads or assigns its
     * own field.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public int getDevaddr() {
        return devaddr;
    }

    public void setDevaddr(int devaddr) {
        this.devaddr = devaddr;
    }

    public int getDevcode() {
        return devcode;
    }

    public void setDevcode(int devcode) {
        this.devcode = devcode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
