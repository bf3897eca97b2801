package com.calmeto.smartclient.energymate.ble.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.selrivia.datalibrary.DeviceBean;

/**
 * One row of the grouped live data: a group's header (its name in HeadName) or one of its values.
 */
public class BleDeviceSectionInfo extends JSectionEntity {

    private final boolean isHeader;
    /**
     * Header rows also carry a bean, whose HeadName is the group's title.
     */
    public final DeviceBean.RtuBean rtuBean;

    /**
     * rtuBean must not be null, because both header and value rows read from it.
     */
    public BleDeviceSectionInfo(boolean isHeader, DeviceBean.RtuBean rtuBean) {
        this.isHeader = isHeader;
        this.rtuBean = rtuBean;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }
}
