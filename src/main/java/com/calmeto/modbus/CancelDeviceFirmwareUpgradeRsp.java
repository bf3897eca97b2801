/*
 * Holds a one-byte result code, which bytes() encodes together with the header's tid, devcode and
 * devaddr through ModBus.encodeCancelDeviceFirmwareUpgradeRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CancelDeviceFirmwareUpgradeRsp extends ModBusMsg {
    /**
     * The three named values run from 0x00 to 0x02, but code is passed on unchanged, so any byte
     * value can be encoded.
     */
    public static final byte SUCCES = 0x00;
    public static final byte NOT_MATCH = 0x01;
    public static final byte FAILED = 0x02;

    public byte code;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCancelDeviceFirmwareUpgradeRsp(
                header.tid, header.devcode, header.devaddr,
                this.code);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, code: %02X", header, code);
    }
}
