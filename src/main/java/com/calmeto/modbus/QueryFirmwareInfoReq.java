/*
 * Request for firmware information about one area, which area selects as the collector (0x00) or
 * the device (0x01), encoded after the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;

public class QueryFirmwareInfoReq extends ModBusMsg{
    public static final byte FIRMWARE_AREA_COLLECTOR = 0x00;
    public static final byte FIRMWARE_AREA_DEVICE = 0x01;
    public byte area;
    @Override
    public byte[] bytes(){
        return ModBus.encodeQueryFirmwareInfoReq(header.tid, header.devcode, header.devaddr, area);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, area: %02X", header, area);
    }
}
