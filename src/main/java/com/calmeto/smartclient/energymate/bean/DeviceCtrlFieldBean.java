/*
 * Describes one control field: five strings (id, name, unit, hint, itemImage) and a list of KV
 * key/value items, made Parcelable so Android can flatten it into a Parcel and rebuild it.
 * writeToParcel writes the five strings as one array and then the item list; the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The public no-argument
 * constructor leaves every field null.
 */
package com.calmeto.smartclient.energymate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DeviceCtrlFieldBean implements Parcelable {
    public String id;
    public String name;
    public String unit;
    public String hint;
    public String itemImage;
    public ArrayList<KV> item;

    public DeviceCtrlFieldBean() {
    }

    /**
     * Exactly five slots, matching the array writeToParcel writes; adding a field means changing
     * both sides together.
     */
    private DeviceCtrlFieldBean(Parcel in) {
        String[] data = new String[5];
        in.readStringArray(data);
        // the order needs to be the same as in writeToParcel() method
        this.id = data[0];
        this.name = data[1];
        this.unit = data[2];
        this.hint = data[3];
        this.itemImage = data[4];

        // Read second because it is written second; the KV class loader lets the parcel find
        // KV.CREATOR for each element.
        this.item = in.readArrayList(KV.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeStringArray(new String[]{this.id,
                this.name,
                this.unit,
                this.hint,
                this.itemImage});

        // A null item list is written as a null marker and comes back as null.
        dest.writeList(this.item);
    }

    public static final Creator<DeviceCtrlFieldBean> CREATOR = new Creator<DeviceCtrlFieldBean>() {
        @Override
        public DeviceCtrlFieldBean createFromParcel(Parcel source) {
            return new DeviceCtrlFieldBean(source);
        }

        @Override
        public DeviceCtrlFieldBean[] newArray(int size) {
            return new DeviceCtrlFieldBean[size];
        }
    };

    public static class KV implements Parcelable {
        public String key;
        public String val;

        /**
         * Mirrors KV.writeToParcel: key at index 0, val at index 1.
         */
        private KV(Parcel in) {
            String[] data = new String[2];
            in.readStringArray(data);
            // the order needs to be the same as in writeToParcel() method
            this.key = data[0];
            this.val = data[1];
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringArray(new String[]{this.key,
                    this.val});
        }

        public static final Creator<KV> CREATOR = new Creator<KV>() {
            @Override
            public KV createFromParcel(Parcel source) {
                return new KV(source);
            }

            @Override
            public KV[] newArray(int size) {
                return new KV[size];
            }
        };
    }


}
