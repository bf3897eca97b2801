/*
 * Describes one register read, made of a function number, a start address, a register count and a
 * total length, and can travel between Android components as a Parcelable. It is parcelled in a
 * fixed order: the function number string, then a two-int array holding length and startAddress.
 */
package com.calmeto.wificonfig.Link.bean;

import android.os.Parcel;
import android.os.Parcelable;

//配置json参数
public class PlainSlf implements Parcelable {
    //功能码
    private String funNumber;
    //需要读取的总长度
    private int totalLenth;
    //长度，几个寄存器
    private int length;
    //起始地址 起始寄存器
    private int startAddress;

    public PlainSlf() {
    }

    /**
     * Reads a fixed two-element array, and readIntArray fails when the written array has a
     * different length, so any value added to the array in writeToParcel needs this size enlarged
     * to match.
     */
    public PlainSlf(Parcel in) {
        funNumber = in.readString();

        int[] data = new int[2];
        in.readIntArray(data);

        // Index 0 is length and index 1 is startAddress, the order in which writeToParcel packs
        // them.
        length = data[0];
        startAddress = data[1];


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

    public static final Parcelable.Creator<PlainSlf> CREATOR = new Parcelable.Creator<PlainSlf>() {

        @Override
        public PlainSlf createFromParcel(Parcel in) {
            return new PlainSlf(in);
        }

        @Override
        public PlainSlf[] newArray(int size) {
            return new PlainSlf[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is built before funNumber is written but goes into the parcel after it,
        // matching the constructor's read order.
        int[] data = {length, startAddress};
        dest.writeString(funNumber);

        dest.writeIntArray(data);
    }
}
