package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * Envelope of the device's display parameters (queryProtocolDispPar, queryProtocolGroup): dat.par
 * holds one row per parameter with its name, value, unit and the group mark (pv_, gd_, bt_, bc_,
 * sy_ ...).
 */
public class DataDetail {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<ParDataBean> par;

        public List<ParDataBean> getPar() {
            return par;
        }

        public static class ParDataBean {
            public String name;
            /**
             * The value and unit are text and are shown as sent.
             */
            public String val;
            public String unit;
            /**
             * mark has no getter, so code that sorts parameters into groups reads the field
             * directly.
             */
            public String mark;

            public String getName() {
                return name;
            }

            public String getVal() {
                return val;
            }

            public String getUnit() {
                return unit;
            }
        }
    }
}
