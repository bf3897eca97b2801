/*
 * Groups six lists of DataItem readings under pars; both nested classes are inner, so each
 * instance is tied to an enclosing EnergySystemDataBean.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class EnergySystemDataBean {
    public EnergyDatas pars;

    public class EnergyDatas {
        public List<DataItem> pv_;
        public List<DataItem> bt_;
        public List<DataItem> by_;
        public List<DataItem> gd_;
        public List<DataItem> bc_;
        public List<DataItem> sy_;
    }

    public class DataItem {
        public String val;
        public String unit;
        public String id;
        public String par;
    }
}
