/*
 * Adapts a device group into an expandable group for an expandable recycler adapter, holding its
 * child devices in a list. The child count drives isExpandable, so a group with no children is
 * shown as not expandable.
 */
package com.calmeto.smartclient.energymate.bean;

import com.hgdendi.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DevCollectorBean extends DeviceGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<DeviceChildBean> {
    List<DeviceChildBean> childList;

    public DevCollectorBean() {
        childList = new ArrayList<>();
    }

    public DevCollectorBean(List<DeviceChildBean> childList) {
        // The list is stored as given, and getChildCount, getChildAt and isExpandable all read it
        // directly, so it must be non-null before any of them is called.
        this.childList = childList;
    }

    public List<DeviceChildBean> getChildList() {
        return childList;
    }

    public void setChildList(List<DeviceChildBean> childList) {
        this.childList = childList;
    }

    @Override
    public int getChildCount() {
        return childList.size();
    }

    @Override
    public DeviceChildBean getChildAt(int childIndex) {
        // childIndex must lie between 0 and getChildCount() minus one.
        return childList.get(childIndex);
    }

    @Override
    public boolean isExpandable() {
        return getChildCount()>0;
    }
}
