/*
 * Models a nested device tree: each collector carries a pn and its devices, and each device has an
 * sn, a devcode and a devaddr.
 */
package com.calmeto.smartclient.energymate.net.entity;

import java.util.List;

public class PlantDeviceViewBean {

    public List<Collector> collector;

    public class Collector {
        public String pn;
        public List<Device> device;
    }

    public class Device {
        public String sn;
        public int devcode;
        public String devaddr;
    }
}
