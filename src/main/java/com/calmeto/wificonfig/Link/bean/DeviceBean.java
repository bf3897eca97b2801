/*
 * Device record that can be passed between Android components as a Parcelable. writeToParcel
 * writes the fields in a fixed order: pn, devcode, devaddr, sn, timezone, status, uid, pid,
 * devalias, brand. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Both sides must stay in step, because adding or moving a field in only one method shifts
 * every later read and yields wrong values.
 */
package com.calmeto.wificonfig.Link.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBean implements Parcelable {

    private String pn;
    private int devcode;
    private int devaddr;
    private String sn;
    private int timezone;
    private int status;
    private int uid;
    private int pid;

    public String getDevalias() {
        return devalias;
    }

    public void setDevalias(String devalias) {
        this.devalias = devalias;
    }

    /**
     * Declared among its accessors, but parcelled after pid and before brand on both sides.
     */
    private String devalias;

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    private int brand;


    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public int getDevcode() {
        return devcode;
    }

    public void setDevcode(int devcode) {
        this.devcode = devcode;
    }

    public int getDevaddr() {
        return devaddr;
    }

    public void setDevaddr(int devaddr) {
        this.devaddr = devaddr;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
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

    public DeviceBean() {
    }

    public DeviceBean(Parcel in) {

        pn = in.readString();
        devcode = in.readInt();
        devaddr = in.readInt();
        sn = in.readString();
        timezone = in.readInt();
        status = in.readInt();
        uid = in.readInt();
        pid = in.readInt();

        // devalias and brand come after the eight core fields in both this constructor and
        // writeToParcel, so any new field must go at the same point in both.
        devalias = in.readString();
        brand = in.readInt();

    }

    public static final Parcelable.Creator<DeviceBean> CREATOR = new Parcelable.Creator<DeviceBean>() {

        @Override
        public DeviceBean createFromParcel(Parcel in) {
            /**
             * 从Parcel中读取数据，返回DeviceBean对象
             */
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            // Used by the Parcelable machinery to build typed arrays; the entries start null.
            return new DeviceBean[size];
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pn);
        dest.writeInt(devcode);
        dest.writeInt(devaddr);
        dest.writeString(sn);
        dest.writeInt(timezone);
        dest.writeInt(status);
        dest.writeInt(uid);
        dest.writeInt(pid);

        dest.writeString(devalias);
        dest.writeInt(brand);


    }
}
