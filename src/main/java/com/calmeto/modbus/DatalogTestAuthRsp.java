/*
 * Holds a one-byte result code, which bytes() encodes with the header's tid, devcode and devaddr
 * through ModBus.encodeDatalogTestAuthRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestAuthRsp extends ModBusMsg {
    /**
     * These three named values, 0x00 to 0x02, share the byte type of code, which goes to the
     * encoder unchanged.
     */
    public static final byte CODE_SUCCESS = 0x00;
    public static final byte CODE_FAILED = 0x01;
    public static final byte CODE_EXPIRED = 0x02;

    public byte code;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestAuthRsp(
                header.tid, header.devcode, header.devaddr,
                this.code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }

}
