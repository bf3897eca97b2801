/*
 * Holds a total and a list of RechargeStatusItemBean entries, each keeping maxLoad, collectorSize
 * and a list of pns strings behind getters and setters.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class RechargeStatusBean {


    /**
     * total : 2
     * item : [{"maxLoad":48,"collectorSize":2,"pns":["500C272001992000","500C272001992001"]},{"maxLoad":22,"collectorSize":1,"pns":["500C272001992000"]}]
     */

    public int total;
    public List<RechargeStatusItemBean> item;

    /**
     * Static nested, so items can be built without an outer instance. setPns stores the given list
     * reference, so later changes to that list show through getPns. In the sample above
     * collectorSize equals the size of pns, but nothing in this class checks that.
     */
    public static class RechargeStatusItemBean {

        /**
         * maxLoad : 48
         * collectorSize : 2
         * pns : ["500C272001992000","500C272001992001"]
         */

        private int maxLoad;
        private int collectorSize;
        private List<String> pns;

        public int getMaxLoad() {
            return maxLoad;
        }

        public void setMaxLoad(int maxLoad) {
            this.maxLoad = maxLoad;
        }

        public int getCollectorSize() {
            return collectorSize;
        }

        public void setCollectorSize(int collectorSize) {
            this.collectorSize = collectorSize;
        }

        public List<String> getPns() {
            return pns;
        }

        public void setPns(List<String> pns) {
            this.pns = pns;
        }
    }
}
