/*
 * Serializable holder of one enumeration's display strings: a pathKey plus three string-to-string
 * maps, one base map and one each for the zh_cn and en_us locales. ProRoot keeps one of these for
 * locally shown enum labels. toString only defers to Object, so it prints the class name and hash,
 * not the maps.
 */
package com.calmeto.wificonfig.Link.bean;

import java.io.Serializable;
import java.util.Map;

public class EnumerationString  implements Serializable {
    private  String pathKey;
    private Map<String,String> base;
    private Map<String,String> zh_cn;
    private Map<String,String> en_us;

    public Map<String, String> getBase() {
        return base;
    }

    public void setBase(Map<String, String> base) {
        this.base = base;
    }

    public Map<String, String> getZh_cn() {
        return zh_cn;
    }

    public void setZh_cn(Map<String, String> zh_cn) {
        this.zh_cn = zh_cn;
    }

    public Map<String, String> getEn_us() {
        return en_us;
    }

    public void setEn_us(Map<String, String> en_us) {
        this.en_us = en_us;
    }

    public String getPathKey() {
        return pathKey;
    }

    public void setPathKey(String pathKey) {
        this.pathKey = pathKey;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
