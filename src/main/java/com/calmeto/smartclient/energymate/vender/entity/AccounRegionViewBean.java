/*
 * Holds a response made of an err code, a desc text and a dat payload. The payload has three lists
 * whose entries each carry active and silence counts, plus a totol int. The class only stores
 * values; it parses and checks nothing itself.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import java.util.List;

public class AccounRegionViewBean {

    public int err;
    public String desc;
    public DatBean dat;

    public static class DatBean {
        public List<TotolViewBean> totolView;
        public List<AdminViewBean> adminView;
        public List<OwnerViewBean> ownerView;
        public int totol;
        public static class TotolViewBean {
            public int active;
            public int silence;
        }
        public static class AdminViewBean {
            public int active;
            public int silence;
        }
        public static class OwnerViewBean {
            public int active;
            public int silence;
        }
    }
}
