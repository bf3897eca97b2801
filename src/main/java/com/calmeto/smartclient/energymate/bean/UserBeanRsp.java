/*
 * Holds the user profile fields for an account: thirteen private fields, each behind a getter and
 * setter that assign or return the value with no validation. Field for field it matches UserBean,
 * apart from emailAccr being declared last; neither class converts to the other, so code moving
 * data between them must copy each property.
 */
package com.calmeto.smartclient.energymate.bean;

public class UserBeanRsp {

    private int uid;
    private String usr;
    private int role;
    private String mobile;
    private String email;
    private String qname;
    private String photo;
    /**
     * bomb, enable and emailAccr are primitive booleans, so a missing value reads as false rather
     * than null.
     */
    private boolean bomb;
    private boolean enable;
    private String gts;
    private String lastAtuhTs;
    private String lastAtuhAddr;
    private boolean emailAccr;

    /**
     * uid and role are primitive ints, so absent values read as 0, which cannot be told apart from
     * a real 0.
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
     * Both last-auth values are kept as plain strings; parsing any timestamp or address is left to
     * callers.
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

    public boolean isEmailAccr() {
        return emailAccr;
    }

    public void setEmailAccr(boolean emailAccr) {
        this.emailAccr = emailAccr;
    }
}
