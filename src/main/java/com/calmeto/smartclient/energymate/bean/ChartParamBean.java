/*
 * A response holding an error code, a description and a list of ChartParam entries, each with four
 * string fields.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class ChartParamBean {

    public int err;
    public String desc;

    public List<ChartParam> dat;

     public static class ChartParam {

        public String e1;
        public String e2;
        public String e3;
        public String e0;

    }
}
