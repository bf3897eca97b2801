/*
 * Holds a one-byte login result code, which bytes() encodes with the header fields through
 * ModBus.encodeDatalogTestLoginAuthRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestLoginAuthRsp extends ModBusMsg {
    /**
     * There are six named codes, 0x00 to 0x05, and the first three match the values in
     * DatalogTestAuthRsp; code is encoded unchanged.
     */
    public static final byte CODE_SUCCESS = 0x00;
    public static final byte CODE_FAILED = 0x01;
    public static final byte CODE_EXPIRED = 0x02;
    public static final byte CODE_USER_NOT_EXIST = 0x03;
    public static final byte CODE_PASSWORD_ERROR = 0x04;
    public static final byte CODE_USER_DISABLE = 0x05;

    public byte code;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestLoginAuthRsp(
                header.tid, header.devcode, header.devaddr,
                this.code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }

}
