package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * Envelope of queryDeviceFlowPower: the values drawn on the energy-flow graph, one per par key
 * (model, pv_vol, pv_pow, bt_vol, bt_cap, bc_vol, bc_pow, bc_per, gd_vol, gd_fre).
 */
public class TestDeviceEnergyFlowBean {

    public int err;
    public String desc;
    /**
     * A flat list; entries are found by par, not by position.
     */
    public List<DatBean> dat;

    public static class DatBean {
        private String par;
        private String name;
        private String val;
        /**
         * The value is text and is shown with its unit.
         */
        private String unit;

        public String getPar() {
            return par;
        }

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
