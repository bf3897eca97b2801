/*
 * Holds a user profile as public fields and passes it between Android components as a Parcel. It
 * has a nested tree in which each ControlsBean carries its own list of ButtonListBean entries.
 * Each level writes its fields in writeToParcel and reads them back in its Parcel constructor.
 * Lists at both levels go through writeTypedList and createTypedArrayList with the child's
 * CREATOR. Booleans travel as one byte each.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类描述：我的响应实体类
 */
public class MineInfo implements Parcelable {

    /**
     * All fields are public and set directly, with no setters or checks on the values.
     */
    public String account;
    public int accountType;
    public String echartNum;
    public String factoryCode;
    public String headPortraitUrl;
    public int id;
    public int isActive;
    public int parentId;
    public String parentName;
    public String remark;
    public int roleId;
    public String roleName;
    public String updateTime;
    public String userAddress;
    public String userCompanyName;
    public String userEmail;
    public String userName;
    public String userPhone;
    /**
     * A list written as null comes back as null rather than empty.
     */
    public List<ControlsBean> controls;

    /**
     * Nineteen values are read in the exact order writeToParcel writes them.
     */
    protected MineInfo(Parcel in) {
        account = in.readString();
        accountType = in.readInt();
        echartNum = in.readString();
        factoryCode = in.readString();
        headPortraitUrl = in.readString();
        id = in.readInt();
        isActive = in.readInt();
        parentId = in.readInt();
        parentName = in.readString();
        remark = in.readString();
        roleId = in.readInt();
        roleName = in.readString();
        updateTime = in.readString();
        userAddress = in.readString();
        userCompanyName = in.readString();
        userEmail = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        // Last value read.
        controls = in.createTypedArrayList(ControlsBean.CREATOR);
    }

    /**
     * Rebuilds a MineInfo through the protected constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<MineInfo> CREATOR = new Creator<MineInfo>() {
        @Override
        public MineInfo createFromParcel(Parcel in) {
            return new MineInfo(in);
        }

        @Override
        public MineInfo[] newArray(int size) {
            return new MineInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five ints and thirteen strings come before the controls list, and each write needs its
        // read at the same position in the constructor. A mismatch shifts every later field.
        dest.writeString(account);
        dest.writeInt(accountType);
        dest.writeString(echartNum);
        dest.writeString(factoryCode);
        dest.writeString(headPortraitUrl);
        dest.writeInt(id);
        dest.writeInt(isActive);
        dest.writeInt(parentId);
        dest.writeString(parentName);
        dest.writeString(remark);
        dest.writeInt(roleId);
        dest.writeString(roleName);
        dest.writeString(updateTime);
        dest.writeString(userAddress);
        dest.writeString(userCompanyName);
        dest.writeString(userEmail);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeTypedList(controls);
    }

    /**
     * One control group with an id, a check flag, a name and its own list of ButtonListBean
     * entries, parceled one level below MineInfo.
     */
    public static class ControlsBean implements Parcelable {
        public int id;
        public boolean check;
        public String name;
        public List<ButtonListBean> buttonList;

        /**
         * Check byte, then id, then name, then buttonList, the same order as writeToParcel.
         */
        protected ControlsBean(Parcel in) {
            check = in.readByte() != 0;
            id = in.readInt();
            name = in.readString();
            buttonList = in.createTypedArrayList(ButtonListBean.CREATOR);
        }

        public static final Creator<ControlsBean> CREATOR = new Creator<ControlsBean>() {
            @Override
            public ControlsBean createFromParcel(Parcel in) {
                return new ControlsBean(in);
            }

            @Override
            public ControlsBean[] newArray(int size) {
                return new ControlsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is check, id, name, buttonList; the constructor reads in that order.
            dest.writeByte((byte) (check ? 1 : 0));
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeTypedList(buttonList);
        }

        /**
         * Leaf of the tree with no further lists: a check flag, an id and a name.
         */
        public static class ButtonListBean implements Parcelable {
            public boolean check;
            public int id;
            public String name;

            protected ButtonListBean(Parcel in) {
                // A zero byte reads as false and any other value as true, while writeToParcel
                // writes only 1 or 0.
                check = in.readByte() != 0;
                id = in.readInt();
                name = in.readString();
            }

            public static final Creator<ButtonListBean> CREATOR = new Creator<ButtonListBean>() {
                @Override
                public ButtonListBean createFromParcel(Parcel in) {
                    return new ButtonListBean(in);
                }

                @Override
                public ButtonListBean[] newArray(int size) {
                    return new ButtonListBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Byte, then int, then string: the ButtonListBean constructor reads in this order.
                dest.writeByte((byte) (check ? 1 : 0));
                dest.writeInt(id);
                dest.writeString(name);
            }
        }
    }
}
