/*
 * Holds an int total and a list of item records. Each item holds code, cts, gts, pn, sn and id
 * strings, a desc, devaddr, devcode, level, pid and uid ints, and the handle and status flags. The
 * item type writes its fourteen fields to a Parcel in a fixed order, and its Parcel constructor
 * reads them back in the same order. Its CREATOR rebuilds items from a Parcel. A second item
 * constructor sets only desc.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WarningInfo implements Parcelable {

    public int total;
    public List<ItemsBean> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static class ItemsBean implements Parcelable {

        public String code;
        public String cts;
        public String desc;
        public int devaddr;
        public int devcode;
        public String gts;
        public boolean handle;
        public String id;
        public int level;
        public int pid;
        public String pn;
        public String sn;
        public boolean status;
        public int uid;

        /**
         * Uses the same field sequence as writeToParcel below. The handle and status flags decode
         * as true for any nonzero byte.
         */
        protected ItemsBean(Parcel in) {
            code = in.readString();
            cts = in.readString();
            desc = in.readString();
            devaddr = in.readInt();
            devcode = in.readInt();
            gts = in.readString();
            handle = in.readByte() != 0;
            id = in.readString();
            level = in.readInt();
            pid = in.readInt();
            pn = in.readString();
            sn = in.readString();
            status = in.readByte() != 0;
            uid = in.readInt();
        }

        /**
         * Leaves every other field at its Java default. For example, new ItemsBean("x") has code
         * null, level 0 and handle false, and parcels those defaults unchanged.
         */
        public ItemsBean(String desc) {
            this.desc = desc;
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
            dest.writeString(code);
            dest.writeString(cts);
            dest.writeString(desc);
            dest.writeInt(devaddr);
            dest.writeInt(devcode);
            dest.writeString(gts);
            // Writes 1 or 0 so that the constructor's readByte() != 0 restores the same flag.
            dest.writeByte((byte) (handle ? 1 : 0));
            dest.writeString(id);
            dest.writeInt(level);
            dest.writeInt(pid);
            dest.writeString(pn);
            dest.writeString(sn);
            dest.writeByte((byte) (status ? 1 : 0));
            dest.writeInt(uid);
        }
    }
}
