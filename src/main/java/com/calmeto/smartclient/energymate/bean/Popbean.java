/*
 * A row model for pick lists that can be sent in an Intent or Bundle. The three strings and the
 * select flag go through the Parcel in a fixed order. The Drawable stays only in memory, so after
 * parcelling getDrawable returns null and the receiver has to set the icon again.
 */
package com.calmeto.smartclient.energymate.bean;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a drop-down or bottom popup: the shown name, a description/value, a unit, an optional
 * icon and a selected flag. The icon is not parcelled.
 */
public class Popbean implements Parcelable {
    private String name;
    private String desc;
    private String unit;
    private boolean select;
    private Drawable drawable;

    public Popbean() {
    }

    public Popbean(String name) {
        this.name = name;
    }

    /**
     * The number is stored as its decimal text, so 15 becomes "15".
     */
    public Popbean(int name) {
        this.name = String.valueOf(name);
    }

    public Popbean(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Reads in the order writeToParcel writes: name, desc, unit, then select.
     */
    protected Popbean(Parcel in) {
        name = in.readString();
        desc = in.readString();
        unit = in.readString();
        // Any non-zero byte reads back as true; writeToParcel writes only 1 or 0.
        select = in.readByte() != 0;
    }

    public static final Creator<Popbean> CREATOR = new Creator<Popbean>() {
        @Override
        public Popbean createFromParcel(Parcel in) {
            return new Popbean(in);
        }

        @Override
        public Popbean[] newArray(int size) {
            return new Popbean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(unit);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only this row's flag changes; keeping a single row selected across a list is left to the
     * caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
