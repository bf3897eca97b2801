/*
 * Carries an int total and a list of item records, and parcels both through Android's Parcelable.
 * Each item holds code, cts, gts, pn, sn and id strings, a desc, devaddr and devcode, level, pid
 * and uid ints, and the handle and status flags. The outer class writes and reads only total. Each
 * item writes fourteen fields in a fixed order that its Parcel constructor reads back in the same
 * order, and the CREATOR objects rebuild instances from a Parcel.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProjectWrinigInfo implements Parcelable {


    public int total;
    public List<ItemsBean> items;

    /**
     * Reads back the single int from writeToParcel, so this constructor and writeToParcel must
     * change together.
     */
    protected ProjectWrinigInfo(Parcel in) {
        total = in.readInt();
    }

    public static final Creator<ProjectWrinigInfo> CREATOR = new Creator<ProjectWrinigInfo>() {
        @Override
        public ProjectWrinigInfo createFromParcel(Parcel in) {
            return new ProjectWrinigInfo(in);
        }

        @Override
        public ProjectWrinigInfo[] newArray(int size) {
            return new ProjectWrinigInfo[size];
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
         * Mirrors writeToParcel field for field. The handle and status flags each travel as one
         * byte: 1 reads as true, 0 as false, and any other nonzero byte also reads as true.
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
            // The flag is encoded as byte 1 or 0 because the Parcel constructor decodes it with
            // readByte() != 0.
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
