package com.calmeto.smartclient.energymate.bean;

/**
 * Whether the account has a bound mobile number, and which.
 */
public class PhoneBindStatusRsp {
    private boolean status;
    /**
     * When status is false, the account has no bound number.
     */
    private String mobile;

    public boolean isStatus() {
        return status;
    }

    public String getMobile() {
        return mobile;
    }
}
