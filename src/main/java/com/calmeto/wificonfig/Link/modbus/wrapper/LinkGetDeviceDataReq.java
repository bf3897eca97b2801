/*
 * Query request built on the no-argument LinkModBusHeader, whose body is the given parameter
 * bytes.
 */
package com.calmeto.wificonfig.Link.modbus.wrapper;

import com.calmeto.wificonfig.Link.modbus.QueryCollectorReq;

public class LinkGetDeviceDataReq extends QueryCollectorReq {
    public LinkGetDeviceDataReq(byte[] pars) {
        super.header = new LinkModBusHeader();
        this.pars = pars;
    }
}
