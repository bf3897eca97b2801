/*
 * Holds a firmware length and an md5 string; bytes() hands them to the ModBus encoder with the
 * header fields, len first and then md5.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CheckFirmwareWriteStatusReq extends ModBusMsg {
    public String md5;
    public int len;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCheckFirmwareWriteStatusReq(
                header.tid, header.devcode, header.devaddr,
                this.len, this.md5);
    }


    @Override
    public String toString() {
        return Misc.printf2Str("%s, len: %08X, md5: %s", header, len, md5);
    }
}
