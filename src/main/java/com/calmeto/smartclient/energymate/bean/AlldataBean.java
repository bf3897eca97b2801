/*
 * Holds a list of Option entries, each with string fields gts and val.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class AlldataBean {

    public List<Option> option;

    public class Option {
        public String gts;
        public String val;
    }
}
