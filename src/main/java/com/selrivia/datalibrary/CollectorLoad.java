/*
 * Holds a collector's load value and a map from device address to an activation flag. The getter
 * and setter hand the same map in and out without copying it.
 */
package com.selrivia.datalibrary;

import java.util.Map;

/**
 * 功能：集电器带载情况接口获取
 */

public class CollectorLoad {

    public int load; //集电器带载
    // 地址和激活状态
    public Map<Integer, Boolean> devAddressStatus;
    public int devcode;
    public String vcode;
    public String pn;
    public String pvcode;

    public Map<Integer, Boolean> getDevAddressStatus() {
        return devAddressStatus;
    }

    public void setDevAddressStatus(Map<Integer, Boolean> devAddressStatus) {
        this.devAddressStatus = devAddressStatus;
    }
}
