/*
 * Holds a device group's id, name, device counts, member count and status as public fields.
 */
package com.calmeto.smartclient.energymate.bean;

public class DeviceGroupBean {
    public String id;
    public String name;
    public String pn;
    public int devTotal;
    public int devOnline;
    public int devOffline;
    public long memberCount;
    public int status;

    @Override
    public String toString() {
        // Joins every field except status into one comma-separated label:value string; null
        // strings print as null.
        return
                "id:" + id +
                        ",name:" + name +
                        ",pn:" + pn +
                        ",devTotal:" + devTotal +
                        ",devOnline:" + devOnline +
                        ",devOffline:" + devOffline +
                        ",memberCount:" + memberCount;
    }
}
