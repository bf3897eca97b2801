/*
 * Pairs a function name, an icon bitmap and an add flag, and can travel in a Parcel in a fixed
 * order: string, then bitmap, then one byte for the flag.
 */
package com.selrivia.datalibrary;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class AllFunctionInfo implements Parcelable {
    public String functionName;
    public Bitmap finctionIcon;
    public boolean add;

    public AllFunctionInfo(String functionName, Bitmap finctionIcon, boolean add) {
        this.functionName = functionName;
        this.finctionIcon = finctionIcon;
        this.add = add;
    }

    protected AllFunctionInfo(Parcel in) {
        functionName = in.readString();
        finctionIcon = in.readParcelable(Bitmap.class.getClassLoader());
        // Any nonzero byte reads as true, and writeToParcel writes 1 for true and 0 for false.
        add = in.readByte() != 0;
    }

    public static final Creator<AllFunctionInfo> CREATOR = new Creator<AllFunctionInfo>() {
        @Override
        public AllFunctionInfo createFromParcel(Parcel in) {
            return new AllFunctionInfo(in);
        }

        @Override
        public AllFunctionInfo[] newArray(int size) {
            return new AllFunctionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionName);
        // The holder's write flags are passed on to the bitmap, and the constructor reads it back
        // with Bitmap's class loader.
        dest.writeParcelable(finctionIcon, flags);
        dest.writeByte((byte) (add ? 1 : 0));
    }
}
