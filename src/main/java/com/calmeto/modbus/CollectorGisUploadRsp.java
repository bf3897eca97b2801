/*
 * Wraps one status byte with named values 0x00 and 0x01, and encodes it with the header fields;
 * toString prints the status under the label val.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorGisUploadRsp extends ModBusMsg {
    public static final byte SUCCESS = 0x00;
    public static final byte FAILED = 0x01;

    public byte status;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCollectorGisUploadRsp(
                header.tid, header.devcode, header.devaddr,
                this.status);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, val: %02X", header, status);
    }

}
