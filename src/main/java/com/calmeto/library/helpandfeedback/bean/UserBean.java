/*
 * User account response whose DatBean holds the user id, name, email, mobile, photo, role and
 * flags.
 */
package com.calmeto.library.helpandfeedback.bean;

public class UserBean {

    public int err;
    public String desc;
    public DatBean dat;

    /**
     * A non-static inner class, so each instance is tied to an enclosing UserBean.
     */
    public class DatBean {
        public int uid;
        public String usr;
        public String gts;
        public String lastAtuhTs;
        public String lastAtuhAddr;
        public String email;
        public String mobile;
        public String qname;
        public String photo;
        public boolean bomb;
        public int role;
        public boolean enable;
    }
}
