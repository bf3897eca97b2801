/*
 * Holds one picked location and carries it between screens through an Android Parcel.
 * writeToParcel and the Parcel constructor must list the seven fields in the same order and with
 * the same types, and CREATOR is what the framework uses to rebuild the object. The three-argument
 * constructor fills only the address and coordinates; the region names come later through their
 * setters.
 */
package com.calmeto.smartclient.energymate.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on a map: the address text, its coordinates and, when the map service gives
 * them, the region names. Passed back to the caller as a Parcelable.
 */
public class AddressBean implements Parcelable {

    private String address;
    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    public AddressBean() {
    }

    /**
     * The region fields stay null here; Parcel writes a null string and reads it back as null.
     */
    public AddressBean(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected AddressBean(Parcel in) {
        // A new field must go in at the same position here and in writeToParcel, or every field
        // after it is read from the wrong bytes.
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
    }

    /**
     * Required by Parcelable; newArray only sizes the array and leaves its slots null.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no content flags are reported.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
