/*
 * Holds a list of DataDetailItem points, each a val string and a ts string.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class OutputPowerBean {

    public List<DataDetailItem> outputPower;

    public class DataDetailItem {
        public String val;
        public String ts;
    }

}
