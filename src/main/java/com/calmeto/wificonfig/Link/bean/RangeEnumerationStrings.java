/*
 * Holds three lists of RangeStringBean under the keys base, zh_cn and en_us, each read and written
 * through its own getter and setter, with no link between the lists.
 */
package com.calmeto.wificonfig.Link.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance only succeeds if the list objects and RangeStringBean are
 * serializable as well.
 */
public class RangeEnumerationStrings implements Serializable {

    private List<RangeStringBean> base;
    private List<RangeStringBean> zh_cn;
    private List<RangeStringBean> en_us;

    public List<RangeStringBean> getBase() {
        return base;
    }

    public void setBase(List<RangeStringBean> base) {
        this.base = base;
    }

    public List<RangeStringBean> getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(List<RangeStringBean> zh_cn) {
        this.zh_cn = zh_cn;
    }

    public List<RangeStringBean> getEn_us() {
        return en_us;
    }

    public void setEn_us(List<RangeStringBean> en_us) {
        this.en_us = en_us;
    }
}
