package com.calmeto.smartclient.energymate.bean;

import java.util.Map;

/**
 * Reply of getBindUserByCollectorPn: err 0 on success; dat maps each PN asked for to the account
 * it is bound to (empty when it is free).
 */
public class BindUserByCollectBean {
    private int err;
    private String desc;
    /**
     * Keyed by PN; each value is the account that PN is bound to.
     */
    private Map<String, String> dat;

    public int getErr() {
        return err;
    }

    public Map<String, String> getDat() {
        return dat;
    }
}
