/*
 * Models a group that an expandable RecyclerView adapter shows as a header with VenderUserBean
 * children, and that can travel through a Parcel. A group rebuilt from a Parcel reports
 * getChildCount 0, so isExpandable returns false until setChildList or the list itself gets
 * members again.
 */
package com.calmeto.smartclient.energymate.vender.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<VenderUserBean>, Parcelable {
    public String id;
    public String name;
    public String desc;
    public int memberCount;

    /**
     * This list is package-private and is read directly by getChildCount, getChildAt and
     * isExpandable. If setChildList stores null here, those three methods throw
     * NullPointerException. clearChilcList is the only method that checks for null.
     */
    List<VenderUserBean> childList;

    public GroupBean() {
        childList = new ArrayList<>();
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; changing either order scrambles
     * values. childList starts empty here, since members are not parceled.
     */
    protected GroupBean(Parcel in) {
        childList = new ArrayList<>();
        id = in.readString();
        name = in.readString();
        desc = in.readString();
        memberCount = in.readInt();
    }

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel in) {
            return new GroupBean(in);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };

    public List<VenderUserBean> getChildList() {
        return childList;
    }

    public void setChildList(List<VenderUserBean> childList) {
        this.childList = childList;
    }

    public void clearChilcList() {
        if (childList != null)
            childList.clear();
    }


    @Override
    public int getChildCount() {
        return childList.size();
    }

    @Override
    public VenderUserBean getChildAt(int index) {
        // Returns null rather than throwing for an index at or past the end; for example, index 3
        // on a 3-member list gives null. A negative index still reaches get and throws.
        return childList.size() <= index ? null : childList.get(index);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(memberCount);
    }
}
