/*
 * A response with an error code, description and a dat object holding parameter and detail lists
 * of ts and val string pairs.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DailyPowerBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<DetailBean> parameter;
        public List<DetailBean> detail;

        public static class DetailBean {
            public String ts;
            public String val;
        }
    }
}
