/*
 * Carries an int total and a list of item records, and lets both levels pass between Android
 * components as Parcelables. Each item holds group names, address text, latitude and longitude, a
 * time zone, and device, online and offline counts. The outer class parcels only total, through
 * its Parcel constructor and writeToParcel. Each item writes its fifteen fields in a fixed
 * sequence, and its Parcel constructor reads them back in that same sequence. The CREATOR objects
 * let the framework rebuild both types from a Parcel.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectInfo implements Parcelable {

    public int total;
    public List<ItemsBean> items;


    /**
     * Reads the single int that writeToParcel emits, so a field added to one of these methods must
     * be added to the other at the same position.
     */
    protected ProjectInfo(Parcel in) {
        total = in.readInt();
    }

    public static final Creator<ProjectInfo> CREATOR = new Creator<ProjectInfo>() {
        @Override
        public ProjectInfo createFromParcel(Parcel in) {
            return new ProjectInfo(in);
        }

        @Override
        public ProjectInfo[] newArray(int size) {
            return new ProjectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
    }

    public static class ItemsBean implements Parcelable {

        public int devNum;
        public String remark;
        public int onLineNum;
        public int id;
        public int timeZone;
        public String country;
        public String createTime;
        public String deviceGroupImage;
        public String address;
        public double addressLat;
        public String deviceGroupName;
        public double addressLon;
        public String englishName;
        public String chinaName;
        public int offLineStatusNum;


        /**
         * Reads fields in exactly the order writeToParcel writes them, from address to onLineNum.
         * A Parcel carries no field names, so swapping two reads of the same type, such as
         * addressLat and addressLon, silently exchanges their values.
         */
        protected ItemsBean(Parcel in) {
            address = in.readString();
            addressLat = in.readDouble();
            addressLon = in.readDouble();
            chinaName = in.readString();
            country = in.readString();
            createTime = in.readString();
            devNum = in.readInt();
            deviceGroupImage = in.readString();
            deviceGroupName = in.readString();
            englishName = in.readString();
            id = in.readInt();
            remark = in.readString();
            timeZone = in.readInt();
            offLineStatusNum = in.readInt();
            onLineNum = in.readInt();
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

        /**
         * This order is the Parcel layout and must stay identical to the Parcel constructor. A
         * null String field is carried by writeString and comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(address);
            dest.writeDouble(addressLat);
            dest.writeDouble(addressLon);
            dest.writeString(chinaName);
            dest.writeString(country);
            dest.writeString(createTime);
            dest.writeInt(devNum);
            dest.writeString(deviceGroupImage);
            dest.writeString(deviceGroupName);
            dest.writeString(englishName);
            dest.writeInt(id);
            dest.writeString(remark);
            dest.writeInt(timeZone);
            dest.writeInt(offLineStatusNum);
            dest.writeInt(onLineNum);
        }
    }
}
