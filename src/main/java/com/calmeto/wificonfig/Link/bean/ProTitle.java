package com.calmeto.wificonfig.Link.bean;

import java.io.Serializable;

/**
 * Title of a protocol item or group in the protocol file: base text plus Chinese and English
 * texts; an empty translation falls back to base at the callers.
 */
public class ProTitle implements Serializable {
    /**
     * Read-only: there are no setters, so the values come only from the protocol file. A
     * translation may be null or empty.
     */
    private String base;
    private String zh_cn;
    private String en_us;

    public String getBase() {
        return base;
    }

    public String getZh_cn() {
        return zh_cn;
    }

    public String getEn_us() {
        return en_us;
    }
}
