/*
 * Holds a one-byte production result code, which bytes() encodes with the header's tid, devcode
 * and devaddr through ModBus.encodeDatalogTestPnProduceRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestPnProduceRsp extends ModBusMsg {
    /**
     * There are seven named codes, 0x00 to 0x06; code is sent unchanged, so this class checks no
     * range.
     */
    public static final byte PN_PRODUCE_SUCCES = 0x00;
    public static final byte PN_PRODUCE_FAILED = 0x01;
    public static final byte PN_PRODUCE_CHECKSUM_ERR = 0x02;
    public static final byte PN_PRODUCE_NOTFOUND_ERR = 0x03;
    public static final byte PN_PRODUCE_NOPLAN_ERR = 0x04;
    public static final byte PN_PRODUCE_REPEAT_ERR = 0x05;
    public static final byte PN_PRODUCE_STORAGE_ERR = 0x06;

    public byte code;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestPnProduceRsp(
                header.tid, header.devcode, header.devaddr,
                this.code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }

}
