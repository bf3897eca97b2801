/*
 * Holds a list of Perday points, each a val string and a ts string.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class EverydayBean {
    public List<Perday> perday;

    public class Perday {
        public String val;
        public String ts;
    }

}
