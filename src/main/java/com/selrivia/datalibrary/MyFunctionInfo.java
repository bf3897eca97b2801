/*
 * Describes one function entry with a function name, a display name, an icon bitmap, a sort
 * position and an add flag. It passes through a Parcel in a fixed order: string, bitmap, string,
 * int, then one byte.
 */
package com.selrivia.datalibrary;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：功能实体类
 */

public class MyFunctionInfo implements Parcelable {

    public String functionName;
    public Bitmap finctionIcon;
    public String name;
    public int sort;
    public boolean add;

    /**
     * sort is not a parameter, so it starts at 0 here.
     */
    public MyFunctionInfo(String functionName, String name, Bitmap finctionIcon, boolean add) {
        this.functionName = functionName;
        this.finctionIcon = finctionIcon;
        this.name = name;
        this.add = add;
    }

    /**
     * Leaves every field at its default: null references, 0 for sort and false for add.
     */
    public MyFunctionInfo() {
    }

    protected MyFunctionInfo(Parcel in) {
        functionName = in.readString();
        // The bitmap is read with Bitmap's class loader, to pair with writeParcelable, which
        // stores the class name ahead of the bitmap data.
        finctionIcon = in.readParcelable(Bitmap.class.getClassLoader());
        name = in.readString();
        sort = in.readInt();
        add = in.readByte() != 0;
    }

    public static final Creator<MyFunctionInfo> CREATOR = new Creator<MyFunctionInfo>() {
        @Override
        public MyFunctionInfo createFromParcel(Parcel in) {
            return new MyFunctionInfo(in);
        }

        @Override
        public MyFunctionInfo[] newArray(int size) {
            return new MyFunctionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionName);
        dest.writeParcelable(finctionIcon, flags);
        dest.writeString(name);
        dest.writeInt(sort);
        dest.writeByte((byte) (add ? 1 : 0));
    }
}
