/*
 * Set request carrying one parameter number and its string value, under the default
 * LinkModBusHeader with device address -1.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

import com.calmeto.wificonfig.Link.modbus.SetCollectorReq;

/**
 * 配置Collector的信息，Wifi名称，Wifi密码，路由器信息等信息。
 */
public class LinkSetCollectorReq extends SetCollectorReq {
    /**
     * par is a byte, so CollectorParam's int constants must be cast by the caller.
     */
    public LinkSetCollectorReq(byte par, String val) {
        super.header = new LinkModBusHeader();
        super.par = par;
        super.val = val;
    }
}
