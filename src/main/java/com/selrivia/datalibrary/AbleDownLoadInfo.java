/*
 * Holds a download description made of four strings, a list of Packet groups and a list of
 * QueryKanbanField entries, and passes it between Android components as a Parcel. Each of the
 * three classes pairs a protected Parcel constructor with a writeToParcel that must handle the
 * same values in the same order. Nested lists are written with writeTypedList and rebuilt by
 * createTypedArrayList with the nested class's CREATOR. As a result, QueryKanbanField is parceled
 * both at the top level and inside every Packet.
 */
package com.selrivia.datalibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 下载格式实体类
 */

public class AbleDownLoadInfo implements Parcelable {
    public String name;
    public String data;//数据类型
    public String prName;
    public String md5;
    /**
     * The empty list is only a starting value. The Parcel constructor replaces it, and a list
     * written as null comes back as null.
     */
    public ArrayList<Packet> list = new ArrayList<>();
    public ArrayList<QueryKanbanField> kanbanFieldList = new ArrayList<>();

    protected AbleDownLoadInfo(Parcel in) {
        name = in.readString();
        data = in.readString();
        prName = in.readString();
        md5 = in.readString();
        // Read after the strings because writeToParcel writes the typed lists after the four strings.
        kanbanFieldList = in.createTypedArrayList(QueryKanbanField.CREATOR);
        // Packet data follows the field list in the parcel. Swapping these two reads would hand
        // Packet bytes to the QueryKanbanField creator.
        list = in.createTypedArrayList(Packet.CREATOR);
    }

    /**
     * The framework calls createFromParcel to rebuild an instance; newArray just allocates an
     * array of nulls.
     */
    public static final Creator<AbleDownLoadInfo> CREATOR = new Creator<AbleDownLoadInfo>() {
        @Override
        public AbleDownLoadInfo createFromParcel(Parcel in) {
            return new AbleDownLoadInfo(in);
        }

        @Override
        public AbleDownLoadInfo[] newArray(int size) {
            return new AbleDownLoadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is name, data, prName, md5, then the field list and the packet list; the
        // constructor relies on it.
        dest.writeString(name);
        dest.writeString(data);
        dest.writeString(prName);
        dest.writeString(md5);
        dest.writeTypedList(kanbanFieldList);
        dest.writeTypedList(list);
    }

    public static class Packet implements Parcelable {
        public String packNameC;
        public String packNameE;
        public Integer number;
        public ArrayList<QueryKanbanField> packets;

        protected Packet(Parcel in) {
            packNameC = in.readString();
            packNameE = in.readString();
            // Read third, after the two names, to match the order writeToParcel uses for the
            // nested list.
            packets = in.createTypedArrayList(QueryKanbanField.CREATOR);
        }

        public static final Creator<Packet> CREATOR = new Creator<Packet>() {
            @Override
            public Packet createFromParcel(Parcel in) {
                return new Packet(in);
            }

            @Override
            public Packet[] newArray(int size) {
                return new Packet[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(packNameC);
            dest.writeString(packNameE);
            dest.writeTypedList(packets);
        }
    }

    /**
     * Shared entry type for both the top-level list and each Packet: a string optional flag, a
     * name, a uint and an int order.
     */
    public static class QueryKanbanField implements Parcelable {
        public String optional;
        public String name;
        public String uint;
        public int order;

        protected QueryKanbanField(Parcel in) {
            optional = in.readString();
            name = in.readString();
            uint = in.readString();
            // The int is read last because writeToParcel writes it after the three strings.
            order = in.readInt();
        }

        public static final Creator<QueryKanbanField> CREATOR = new Creator<QueryKanbanField>() {
            @Override
            public QueryKanbanField createFromParcel(Parcel in) {
                return new QueryKanbanField(in);
            }

            @Override
            public QueryKanbanField[] newArray(int size) {
                return new QueryKanbanField[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(optional);
            dest.writeString(name);
            dest.writeString(uint);
            dest.writeInt(order);
        }
    }
}
