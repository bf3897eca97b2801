/*
 * Plain holder of one child device's identity and state fields, with toString giving a
 * comma-joined summary.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceChildBean {

    public int uid;
    public String sn;
    public String pn;
    public String alias;
    public int devaddr;
    public int devcode;
    public int status;
    public int brand;


    @Override
    public String toString() {
        // Leaves out uid, sn and brand; a null alias or pn prints as the text null.
        return "alias:" + alias +
                ",pn:" + pn +
                ",devaddr" + devaddr +
                ",devcode:" + devcode +
                ",status:" + status;
    }
}
