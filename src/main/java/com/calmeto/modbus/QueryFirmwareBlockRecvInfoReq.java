/*
 * Request asking which firmware blocks a device has received, keyed by num.
 */
package com.calmeto.modbus;

import misc.Misc;

public class QueryFirmwareBlockRecvInfoReq extends ModBusMsg{
    public int num;
    @Override
    public byte[] bytes(){
        // The int num is narrowed to 16 bits, so 0x12345 would go out as 0x2345.
        return ModBus.encodeQueryFirmwareBlockRecvInfoReq(header.tid, header.devcode, header.devaddr, (short)num);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, num: %04X", header, num);
    }
}
