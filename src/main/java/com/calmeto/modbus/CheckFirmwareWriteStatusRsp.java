/*
 * Wraps one status byte with named values 0x00 and 0x01, and encodes it with the header's tid,
 * devcode and devaddr through ModBus.encodeCheckFirmwareWriteStatusRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CheckFirmwareWriteStatusRsp extends ModBusMsg {
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;

    public byte val;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCheckFirmwareWriteStatusRsp(
                header.tid, header.devcode, header.devaddr,
                this.val);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, val: %02X", header, val);
    }

}
