/*
 * Holds a list of Peryear points, each a val string and a ts string.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class EveryYearBean {

    public List<Peryear> peryear;

    public class Peryear {
        public String val;
        public String ts;
    }

}
