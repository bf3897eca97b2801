/*
 * Reply fields that callers only read: err and desc are public, while the page data is reached
 * through getters and has no setters.
 */
package com.calmeto.smartclient.energymate.ui.test;

import java.util.List;

/**
 * Reply of the test screen's adminQueryUsrAccount: one page of accounts found by name.
 */
public class AdminQueryUserRsp {
    public int err;
    public String desc;
    /**
     * getDat returns null when the reply carried no dat, so callers check it before reading the
     * page.
     */
    private DatBean dat;

    public DatBean getDat() {
        return dat;
    }

    public static class DatBean {
        private int pageNo;
        private int totalCount;
        /**
         * items stays null when the reply has no list; QueryUserAdaper counts a null list as zero
         * rows.
         */
        private List<UsersBean> items;

        public int getPageNo() {
            return pageNo;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public List<UsersBean> getItems() {
            return items;
        }

        public static class UsersBean {
            private int uid;
            private String usr;
            private int role;

            public int getUid() {
                return uid;
            }

            public String getUsr() {
                return usr;
            }

            public int getRole() {
                return role;
            }
        }
    }
}
