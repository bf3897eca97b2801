/*
 * Wraps raw bytes, dat, for forwarding. bytes() passes the array as it is, together with the
 * header fields, to ModBus.encodeForward2DeviceReq.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

/**
 * Description: 转发设备请求终端
 *
 */
public class Forward2DeviceReq extends ModBusMsg {

    public byte[] dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeForward2DeviceReq(header.tid, header.devcode, header.devaddr, dat);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, dat: (%s)", header, Net.byte2HexStrSpace(dat));
    }

}
