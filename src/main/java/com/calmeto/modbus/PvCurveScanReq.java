/*
 * Request holding one type byte, TYPE_REQ_SCAN by default or TYPE_REQ_UPLOAD. bytes() encodes it
 * with the header fields through ModBus.encodePvCurveScanReq.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: PV曲线扫描请求
 *
 */
public class PvCurveScanReq extends ModBusMsg {

    public static final byte TYPE_REQ_SCAN = 0x0;
    public static final byte TYPE_REQ_UPLOAD = 0x1;

    public byte type = 0x0;

    @Override
    public byte[] bytes() {
        return ModBus.encodePvCurveScanReq(header.tid, header.devcode, header.devaddr, type);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, type: %02X", header, type);
    }

}
