package com.calmeto.smartclient.energymate.bean;

/**
 * An account remembered on the login screen; the password is empty unless "remember" was ticked.
 */
public class SavedAccountBean {
    private String accountName;
    /**
     * Check for an empty value before filling in the password: it holds one only when remember was
     * ticked.
     */
    private String accountPwd;

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountPwd() {
        return accountPwd;
    }

    public void setAccountPwd(String accountPwd) {
        this.accountPwd = accountPwd;
    }
}
