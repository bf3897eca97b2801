/*
 * Carries the user's name, phone, e-mail, qName, photo, skin colour and app type through a Parcel,
 * so the object can travel in intent extras between screens.
 */
package com.calmeto.library.helpandfeedback.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user as the app hands it to the help and feedback library (IFeedBackService):
 * passed between the library's screens under "USER_FEED_BACK". skinResId is the colour of the
 * app's skin for the status bar, -1 for none; appType tells the server which app asks.
 */
public class UserInfo implements Parcelable {

    private String name;
    private String phone;
    private String emill;
    private String qName;
    private String photo;
    /**
     * The no-argument constructor keeps this default; the full constructor overwrites it with the
     * caller's value.
     */
    private int skinResId = -1;
    private int appType;

    /**
     * Leaves every string null, skinResId at -1 and appType at 0.
     */
    public UserInfo() {
    }

    public UserInfo(int appType, String name, String phone, String emill, String qName, int skinResId, String photo) {
        this.appType = appType;
        this.name = name;
        this.phone = phone;
        this.emill = emill;
        this.qName = qName;
        this.skinResId = skinResId;
        this.photo = photo;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them: five strings (name, phone,
     * emill, qName, photo), then skinResId, then appType. Changing the order on one side without
     * the other would mix the fields up.
     */
    protected UserInfo(Parcel in) {
        name = in.readString();
        phone = in.readString();
        emill = in.readString();
        qName = in.readString();
        photo = in.readString();
        skinResId = in.readInt();
        appType = in.readInt();
    }

    /**
     * getParcelableExtra uses this to rebuild the object on the receiving screen.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it as null, so details the app left out
        // stay null after the trip.
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(emill);
        dest.writeString(qName);
        dest.writeString(photo);
        dest.writeInt(skinResId);
        dest.writeInt(appType);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmill() {
        return emill;
    }

    public String getqName() {
        return qName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSkinResId() {
        return skinResId;
    }

    public int getAppType() {
        return appType;
    }
}
