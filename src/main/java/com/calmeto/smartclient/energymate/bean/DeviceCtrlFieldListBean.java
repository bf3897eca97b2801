/*
 * Wraps a list of DeviceCtrlFieldBean in field, which stays null until set.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DeviceCtrlFieldListBean {
    public List<DeviceCtrlFieldBean> field;
}
