/*
 * Same shape as DeviceCtrlFieldListBean: one list of DeviceCtrlFieldBean under field.
 */
package com.calmeto.smartclient.energymate.bean;

import java.util.List;

public class DeviceCtrlFieldsRsp {
    public List<DeviceCtrlFieldBean> field;
}
