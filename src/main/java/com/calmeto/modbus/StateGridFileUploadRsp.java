/*
 * Reply to a file upload announcement, carrying one result code named by SUCCES, BUSY, FAILED or
 * ERROR and encoded after the header.
 */
package com.calmeto.modbus;

import misc.Misc;

public class StateGridFileUploadRsp extends ModBusMsg{
    public static final byte SUCCES = 0x00;
    public static final byte BUSY = 0x01;
    public static final byte FAILED = 0x02;
    public static final byte ERROR = 0x10;
    public byte code;
    @Override
    public byte[] bytes(){
        return ModBus.encodeStateGridFileUploadRsp(header.tid, header.devcode, header.devaddr, code);
    }
    @Override
    public String toString(){
        return Misc.printf2Str("%s, code: %02X", header, code);
    }
}
