/*
 * Describes one scanned network by name and signal level, both kept as strings. It parcels the two
 * strings in name-then-level order and sorts by level with the strongest first.
 */
package com.calmeto.wificonfig.Link.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wi-Fi list entry model
 */
public class WifiListBean implements Comparable<WifiListBean>, Parcelable {
    /**
     * Wi-Fi name
     */
    public String wifiName;
    /**
     * Wi-Fi signal level
     */
    public String wifiLevel;

    public WifiListBean() {
    }

    protected WifiListBean(Parcel in) {
        wifiName = in.readString();
        wifiLevel = in.readString();
    }

    public static final Creator<WifiListBean> CREATOR = new Creator<WifiListBean>() {
        @Override
        public WifiListBean createFromParcel(Parcel in) {
            return new WifiListBean(in);
        }

        @Override
        public WifiListBean[] newArray(int size) {
            return new WifiListBean[size];
        }
    };

    @Override
    public int compareTo(WifiListBean wifiListBean) {
        // Stays -1 when either level fails to parse (including null), so such an entry reports
        // itself as less than the other.
        int result = -1;
        try {
            int setLevel = Integer.parseInt(wifiListBean.wifiLevel);
            int thisLevel = Integer.parseInt(this.wifiLevel);

            // descending by level
            result = setLevel - thisLevel;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wifiName);
        dest.writeString(wifiLevel);
    }
}
