/*
 * Wraps one result byte with named values 0x00 and 0x01, and encodes it with the header fields
 * through ModBus.encodeCollectorDataUploadRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorDataUploadRsp extends ModBusMsg {
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;

    public byte val;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCollectorDataUploadRsp(
                header.tid, header.devcode, header.devaddr,
                this.val);
    }


    @Override
    public String toString() {
        return Misc.printf2Str("%s, val: %02X", header, val);
    }
}
