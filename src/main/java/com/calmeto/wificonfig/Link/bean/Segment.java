/*
 * Describes one segment by funNumber, an edit flag, a length and a start address, and can travel
 * between Android components as a Parcelable; the parcel constructor reads the fields back in
 * exactly the order writeToParcel writes them.
 */
package com.calmeto.wificonfig.Link.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Segment implements Parcelable {
    private String funNumber;
    private boolean canEdit;
    private int length;
    private int startAddress;

    /**
     * Not part of the parcel, so a Segment rebuilt through CREATOR has totalLenth 0.
     */
    private int totalLenth;


    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getFunNumber() {
        return funNumber;
    }

    public void setFunNumber(String funNumber) {
        this.funNumber = funNumber;
    }

    public int getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(int startAddress) {
        this.startAddress = startAddress;
    }

    public int getTotalLenth() {
        return totalLenth;
    }

    public void setTotalLenth(int totalLenth) {
        this.totalLenth = totalLenth;
    }

    /**
     * Returns the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<Segment> getCreator() {
        return CREATOR;
    }

    public Segment(){}

    public static final Creator<Segment> CREATOR = new Creator<Segment>() {
        @Override
        public Segment createFromParcel(Parcel in) {
            return new Segment(in);
        }

        @Override
        public Segment[] newArray(int size) {
            return new Segment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public Segment(Parcel in) {
        this.funNumber = in.readString();
        // Must have size 2 to match the array writeToParcel wrote; index 0 is length and index 1
        // is startAddress.
        int[] intArray = new int[2];

        // The edit flag travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        this.canEdit = in.readByte() != 0;
        in.readIntArray(intArray);
        this.length = intArray[0];
        this.startAddress = intArray[1];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int[] intArray = new int[2];
        intArray[0] = this.length;
        intArray[1] = this.startAddress;

        // The write order of string, byte, then int array must stay in step with Segment(Parcel).
        dest.writeString(this.funNumber);
        dest.writeByte((byte) (this.canEdit ? 1 : 0));
        dest.writeIntArray(intArray);
    }
}
