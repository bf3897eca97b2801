package com.calmeto.smartclient.energymate.bean;

import java.util.List;

/**
 * dat of queryDeviceWarning: the number of matching alarms and one page of them.
 */
public class DeviceAlarmBean {

    /**
     * total counts all matching alarms, while warning holds only the current page.
     */
    public int total;
    public List<DeviceBean> warning;

    /**
     * One alarm of the device. level: 0 alarm, 1 error, 2 fault, 3 offline; handle is true once
     * handled or ignored; gts is when it started and cts when it cleared.
     */
    public static class DeviceBean {
        private String id;
        private String pn;
        private String sn;
        private String code;
        private int devaddr;
        /**
         * 0 alarm, 1 error, 2 fault, 3 offline; any other value falls outside these four.
         */
        private int level;
        private boolean status;
        private String desc;
        private String alias;
        private String title;
        private boolean handle;
        /**
         * Both times are kept as the text sent; they are not parsed here.
         */
        private String gts;
        private String cts;

        public String getId() {
            return id;
        }

        public String getPn() {
            return pn;
        }

        public String getSn() {
            return sn;
        }

        public String getCode() {
            return code;
        }

        public int getDevaddr() {
            return devaddr;
        }

        public int getLevel() {
            return level;
        }

        public boolean getStatus() {
            return status;
        }

        public String getDesc() {
            return desc;
        }

        public String getAlias() {
            return alias;
        }

        public String getTitle() {
            return title;
        }

        public boolean isHandle() {
            return handle;
        }

        public String getGts() {
            return gts;
        }

        public String getCts() {
            return cts;
        }
    }
}
