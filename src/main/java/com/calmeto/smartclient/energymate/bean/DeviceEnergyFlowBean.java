package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * dat of webQueryDeviceEnergyFlowEs: the flow state of PV, battery, grid and load. status 1 and -1
 * are the two flow directions, 0 no flow; PV also carries its power as val and unit.
 */
public class DeviceEnergyFlowBean {

    /**
     * Each part is a list, so its entries must be read rather than a single status.
     */
    private List<PvStatusBean> pv_status;
    private List<BtStatusBean> bt_status;
    private List<GdStatusBean> gd_status;
    private List<BcStatusBean> bc_status;

    public List<PvStatusBean> getPv_status() {
        return pv_status;
    }

    public List<BtStatusBean> getBt_status() {
        return bt_status;
    }

    public List<GdStatusBean> getGd_status() {
        return gd_status;
    }

    public List<BcStatusBean> getBc_status() {
        return bc_status;
    }

    public static class PvStatusBean {
        /**
         * 1 and -1 are the two directions and 0 means no flow; the sign alone carries the
         * direction.
         */
        private int status;
        /**
         * The power is text, with its unit held separately.
         */
        private String val;
        private String unit;

        public int getStatus() {
            return status;
        }

        public String getVal() {
            return val;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class BtStatusBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class GdStatusBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }

    public static class BcStatusBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
