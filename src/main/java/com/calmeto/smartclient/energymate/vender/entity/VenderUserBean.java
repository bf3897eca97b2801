/*
 * Holds one account row that GroupBean uses as a child and that travels between components through
 * a Parcel. Every field, including the visable and active flags, is parceled, so a copy keeps its
 * expanded state.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VenderUserBean implements Parcelable {

    public int uid;
    public String usr;
    public int role;
    public int rid;
    public boolean enable;
    public String gts;
    public int plants;
    public int collectors;
    public int devices;
    public String mobile;
    public String email;
    public String groupId;
    public String group;
    /**
     * 是否展开，默认false不展开
     **/
    public boolean visable;
    public boolean active;
    public int source;


    public VenderUserBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, ending with group before
     * groupId. Reordering or adding a field in only one of the two methods moves every later value
     * onto the wrong data.
     */
    protected VenderUserBean(Parcel in) {
        uid = in.readInt();
        usr = in.readString();
        role = in.readInt();
        rid = in.readInt();
        // Each boolean travels as one byte. Any nonzero byte reads as true, which matches the 1 or
        // 0 written below.
        enable = in.readByte() != 0;
        gts = in.readString();
        plants = in.readInt();
        collectors = in.readInt();
        devices = in.readInt();
        mobile = in.readString();
        email = in.readString();
        visable = in.readByte() != 0;
        active = in.readByte() != 0;
        source = in.readInt();
        group = in.readString();
        groupId = in.readString();

    }

    public static final Creator<VenderUserBean> CREATOR = new Creator<VenderUserBean>() {
        @Override
        public VenderUserBean createFromParcel(Parcel in) {
            return new VenderUserBean(in);
        }

        @Override
        public VenderUserBean[] newArray(int size) {
            return new VenderUserBean[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the parcel layout. For example, an extra int written after uid
     * would make the constructor read usr from that int's position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(usr);
        dest.writeInt(role);
        dest.writeInt(rid);
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeString(gts);
        dest.writeInt(plants);
        dest.writeInt(collectors);
        dest.writeInt(devices);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeByte((byte) (visable ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(source);
        dest.writeString(group);
        dest.writeString(groupId);
    }
}
