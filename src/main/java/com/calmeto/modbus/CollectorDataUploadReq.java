/*
 * Carries a single value byte, which bytes() encodes with the header's tid, devcode and devaddr
 * and toString prints in hex.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorDataUploadReq extends ModBusMsg {
    public byte val;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCollectorDataUploadReq(
                header.tid, header.devcode, header.devaddr,
                this.val);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, val: %02X", header, val);
    }

}
