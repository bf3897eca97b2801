/*
 * Carries a list of device items between Android components as a Parcel. The outer class writes
 * only that list, through writeTypedList. Each ItemsBean writes its twenty-one fields in one fixed
 * order, which its Parcel constructor reads back. That order is alphabetical by field name, not
 * declaration order, so a new field must go in at the same position in both the constructor and
 * writeToParcel.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备与项目获取接口实体
 */

public class DeviceInfo implements Parcelable {

    public List<ItemsBean> items;

    /**
     * This is the only constructor, and it rebuilds items from the parcel. A list written as null
     * comes back as null rather than empty.
     */
    protected DeviceInfo(Parcel in) {
        items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }

    /**
     * Nine int fields and twelve String fields, all public, with no constructor other than the
     * Parcel one.
     */
    public static class ItemsBean implements Parcelable {

        public int devcode;
        public String deviceName;
        public String remark;
        public int deviceGroupId;

        public String deviceGroupName;
        public String deviceStatusName;
        public String pn;
        public int deviceUserId;
        public String deviceUserName;
        public int id;
        public String deviceType;
        public String createTime;
        public String updateTime;
        public int devaddr;
        public int timeZone;
        public int deviceOnlineStatus;
        public int deviceAlarmStatus;
        public int deviceStatus;
        public String sn;
        public String addressLat;
        public String addressLon;

        /**
         * Reads in exactly the order writeToParcel writes. One read of the wrong kind or at the
         * wrong step shifts every later field.
         */
        protected ItemsBean(Parcel in) {
            addressLat = in.readString();
            addressLon = in.readString();
            createTime = in.readString();
            devaddr = in.readInt();
            devcode = in.readInt();
            deviceAlarmStatus = in.readInt();
            deviceGroupId = in.readInt();
            deviceGroupName = in.readString();
            deviceName = in.readString();
            deviceOnlineStatus = in.readInt();
            deviceStatus = in.readInt();
            deviceStatusName = in.readString();
            deviceType = in.readString();
            deviceUserId = in.readInt();
            deviceUserName = in.readString();
            id = in.readInt();
            pn = in.readString();
            remark = in.readString();
            sn = in.readString();
            timeZone = in.readInt();
            updateTime = in.readString();
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // String fields may be null, since writeString records null and readString returns it.
            // The int fields always carry a value, 0 when never set.
            dest.writeString(addressLat);
            dest.writeString(addressLon);
            dest.writeString(createTime);
            dest.writeInt(devaddr);
            dest.writeInt(devcode);
            dest.writeInt(deviceAlarmStatus);
            dest.writeInt(deviceGroupId);
            dest.writeString(deviceGroupName);
            dest.writeString(deviceName);
            dest.writeInt(deviceOnlineStatus);
            dest.writeInt(deviceStatus);
            dest.writeString(deviceStatusName);
            dest.writeString(deviceType);
            dest.writeInt(deviceUserId);
            dest.writeString(deviceUserName);
            dest.writeInt(id);
            dest.writeString(pn);
            dest.writeString(remark);
            dest.writeString(sn);
            dest.writeInt(timeZone);
            dest.writeString(updateTime);
        }
    }
}
