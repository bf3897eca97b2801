package com.calmeto.smartclient.energymate.ui.test;

/**
 * Reply of the test screen's applyBrowsePermission: the credentials of the account browsed.
 */
public class LoginBeanRsp {
    public int err;
    public String desc;
    private DatBean dat;

    public DatBean getDat() {
        return dat;
    }

    /**
     * The browsed account's token, secret and role. Only getters: field names must match the
     * reply's keys.
     */
    public static class DatBean {
        private String token;
        private String secret;
        private int role;

        public String getToken() {
            return token;
        }

        public String getSecret() {
            return secret;
        }

        public int getRole() {
            return role;
        }
    }
}
