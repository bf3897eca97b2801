/*
 * Holds a user account's profile as thirteen private fields, each reachable through one getter and
 * one setter that read or assign it with no checks. Boolean fields use is-prefixed getters, the
 * JavaBeans convention that property-based serializers look for. It carries the same fields as
 * UserBeanRsp, with emailAccr declared first instead of last; the two share no supertype, so
 * copying between them has to go field by field.
 */
package com.calmeto.smartclient.energymate.bean;

public class UserBean {

    private boolean emailAccr;
    private int uid;
    private String usr;
    private int role;
    private String mobile;
    private String email;
    private String qname;
    private String photo;
    private boolean bomb;
    private boolean enable;
    private String gts;
    private String lastAtuhTs;
    private String lastAtuhAddr;

    /**
     * isEmailAccr and setEmailAccr together form the emailAccr property; renaming only one breaks
     * the pairing that bean tools rely on.
     */
    public boolean isEmailAccr() {
        return emailAccr;
    }

    public void setEmailAccr(boolean emailAccr) {
        this.emailAccr = emailAccr;
    }

    /**
     * uid and role are primitive ints, so they read as 0 when never set.
     */
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQname() {
        return qname;
    }

    public void setQname(String qname) {
        this.qname = qname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public boolean isBomb() {
        return bomb;
    }

    public void setBomb(boolean bomb) {
        this.bomb = bomb;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getGts() {
        return gts;
    }

    public void setGts(String gts) {
        this.gts = gts;
    }

    /**
     * lastAtuhTs and lastAtuhAddr are both strings, so any time or address format is left to the
     * caller.
     */
    public String getLastAtuhTs() {
        return lastAtuhTs;
    }

    public void setLastAtuhTs(String lastAtuhTs) {
        this.lastAtuhTs = lastAtuhTs;
    }

    public String getLastAtuhAddr() {
        return lastAtuhAddr;
    }

    public void setLastAtuhAddr(String lastAtuhAddr) {
        this.lastAtuhAddr = lastAtuhAddr;
    }

}
