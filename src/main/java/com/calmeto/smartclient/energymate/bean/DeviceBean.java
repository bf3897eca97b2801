/*
 * A device record that can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must list the eleven fields in the same order and with the same
 * read and write types, because a Parcel carries no field names. CREATOR is how the platform
 * rebuilds instances from a Parcel, and the getters and setters store and return values unchanged.
 */
package com.calmeto.smartclient.energymate.bean;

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
    private String devalias;
    private int brand;
    private String usr;

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    /**
     * The no-argument constructor leaves the strings null and the ints 0.
     */
    public DeviceBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; reading an int where a string was
     * written shifts every later field.
     */
    public DeviceBean(Parcel in) {
        pn = in.readString();
        devcode = in.readInt();
        devaddr = in.readInt();
        sn = in.readString();
        timezone = in.readInt();
        status = in.readInt();
        uid = in.readInt();
        pid = in.readInt();
        devalias = in.readString();
        brand = in.readInt();
        // usr is read last because it is written last; a new field must go at the same position on
        // both sides.
        usr = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and typed arrays
     * from a Parcel.
     */
    public static final Creator<DeviceBean> CREATOR = new Creator<DeviceBean>() {
        @Override
        public DeviceBean createFromParcel(Parcel in) {
            return new DeviceBean(in);
        }

        @Override
        public DeviceBean[] newArray(int size) {
            return new DeviceBean[size];
        }
    };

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

    public String getDevalias() {
        return devalias;
    }

    public void setDevalias(String devalias) {
        this.devalias = devalias;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back; reordering or
        // adding a field means changing both methods together.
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
        dest.writeString(usr);
    }
}
