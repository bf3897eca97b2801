/*
 * Carries an int total and a list of item records, and parcels both levels through Android's
 * Parcelable. writeToParcel writes total first and then the list through writeTypedList, which
 * writes each item with that item's own writeToParcel. The Parcel constructor reads total and then
 * rebuilds the list with ItemsBean.CREATOR. Each item holds alias, firmwareVersion, pn and
 * typeName strings and load, signal, status and timezone ints, written and read in one matching
 * order.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuaryCollectorInfo implements Parcelable {

    public int total;
    public List<ItemsBean> items;

    protected QuaryCollectorInfo(Parcel in) {
        total = in.readInt();
        // Rebuilds each element with ItemsBean.CREATOR after reading the count that writeTypedList
        // stored. A list written as null comes back as null.
        items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Creator<QuaryCollectorInfo> CREATOR = new Creator<QuaryCollectorInfo>() {
        @Override
        public QuaryCollectorInfo createFromParcel(Parcel in) {
            return new QuaryCollectorInfo(in);
        }

        @Override
        public QuaryCollectorInfo[] newArray(int size) {
            return new QuaryCollectorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come before the list, because the constructor reads total first. Reversing the two
        // writes would misread the list count as total.
        dest.writeInt(total);
        dest.writeTypedList(items);
    }

    public static class ItemsBean implements Parcelable {

        public String alias;
        public String firmwareVersion;
        public int load;
        public String pn;
        public int signal;
        public int status;
        public int timezone;
        public String typeName;


        /**
         * Reads the eight fields in the order writeToParcel writes them. Because ints and strings
         * interleave, one misplaced read shifts every later field.
         */
        protected ItemsBean(Parcel in) {
            alias = in.readString();
            firmwareVersion = in.readString();
            load = in.readInt();
            pn = in.readString();
            signal = in.readInt();
            status = in.readInt();
            timezone = in.readInt();
            typeName = in.readString();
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
            dest.writeString(alias);
            dest.writeString(firmwareVersion);
            dest.writeInt(load);
            dest.writeString(pn);
            dest.writeInt(signal);
            dest.writeInt(status);
            dest.writeInt(timezone);
            dest.writeString(typeName);
        }
    }
}
