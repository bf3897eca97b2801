package com.calmeto.smartclient.energymate.bean;

/**
 * dat of a password-reset code request (sendSmsCode): the account the phone or e-mail belongs to.
 */
public class SmsCodeBean {
    /**
     * The account that the given phone or e-mail belongs to.
     */
    private String usr;

    public String getUsr() {
        return usr;
    }
}
