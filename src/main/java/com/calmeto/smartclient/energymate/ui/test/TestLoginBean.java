/*
 * Gson target for the auth reply read in TestActivity.login: err and desc status plus a dat block
 * with token, expire, secret and role.
 */
package com.calmeto.smartclient.energymate.ui.test;

public class TestLoginBean {
    public int err;
    public String desc;

    public LoginDataBean dat;

    public class LoginDataBean {
        public String token;
        public int expire;
        public String secret;
        public int role;
    }
}
