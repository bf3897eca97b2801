/*
 * Plain holder for the header fields of a frame. toString prints the fields in hex and looks up
 * fcode in ModBus.fcodes to add its name.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 协议头解析
 *
 */
public class ModBusHeader {

    public final static int MODBUS_HEADER_LEN = 8;

    public byte fcode;
    public byte devaddr;
    public int len;
    public short tid;
    public short devcode;

    @Override
    public String toString() {
        return Misc.printf2Str("tid: %04X, devcode: %04X, len: %04X, devaddr: %02X, fcode: %02X(%s)", tid, devcode, len, devaddr, fcode, ModBus.fcodes.get(fcode));
    }

}
