/*
 * Holds a list of its own inner Option points, each a val and ts string, distinct from the
 * top-level Option class.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class SPOtherPowerBean {

    public List<Option> detail;

    public class Option {
        public String val;
        public String ts;
    }
}
