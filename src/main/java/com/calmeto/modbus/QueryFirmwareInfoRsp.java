/*
 * Reply to a firmware-info query that echoes the area and gives a code that SUCCESS, FAILED and
 * NOT_PRESENT name.
 */
package com.calmeto.modbus;

import misc.Misc;

public class QueryFirmwareInfoRsp extends ModBusMsg{
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;
    public  static final byte NOT_PRESENT = 0x02;
    public byte area, code;
    /**
     * The md5 is held as text; turning it into bytes is left to the encoder.
     */
    public String md5;
    @Override
    public byte[] bytes(){
        return ModBus.encodeQueryFirmwareInfoRsp(header.tid, header.devcode, header.devaddr, area, code, md5);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, area: %02X, code: %02X, md5: %s", header, area, code, md5);
    }
}
