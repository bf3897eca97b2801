/*
 * A plain holder for one collector record: string and integer fields with matching getters and
 * setters that store and return values unchanged, with no validation or conversion. It is the
 * element type of CollectorListBean's collector list.
 */
package com.calmeto.smartclient.energymate.bean;

public class CollectorBean {

    private String pn;
    private String alias;
    /**
     * Int fields start at 0 when never set, so a zero here cannot be told apart from a missing
     * value.
     */
    private int datFetch;
    private int timezone;
    private int load;
    private int status;
    private int uid;
    private int pid;
    private String fireware;
    private String descx;
    private int heartBeat;
    /**
     * Both gprs date fields are kept as raw strings; nothing here parses or checks their format.
     */
    private String gprsadate;
    private String gprsedate;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getDatFetch() {
        return datFetch;
    }

    public void setDatFetch(int datFetch) {
        this.datFetch = datFetch;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    public int getLoad() {
        return load;
    }

    public void setLoad(int load) {
        this.load = load;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * The accessor pair keeps the fireware spelling, so any code that maps by property name must
     * use that spelling too.
     */
    public String getFireware() {
        return fireware;
    }

    public void setFireware(String fireware) {
        this.fireware = fireware;
    }

    public String getDescx() {
        return descx;
    }

    public void setDescx(String descx) {
        this.descx = descx;
    }

    public int getHeartBeat() {
        return heartBeat;
    }

    public void setHeartBeat(int heartBeat) {
        this.heartBeat = heartBeat;
    }

    public String getGprsadate() {
        return gprsadate;
    }

    public void setGprsadate(String gprsadate) {
        this.gprsadate = gprsadate;
    }

    public String getGprsedate() {
        return gprsedate;
    }

    public void setGprsedate(String gprsedate) {
        this.gprsedate = gprsedate;
    }
}
