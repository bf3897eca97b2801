/*
 * Sends a one-byte parameter and a string value to ModBus.encodeCollectorGisUploadReq, along with
 * the header's tid, devcode and devaddr; toString prints both.
 */
package com.calmeto.modbus;

import misc.Misc;

public class CollectorGisUploadReq extends ModBusMsg {
    public byte par;
    public String val;

    @Override
    public byte[] bytes() {
        return ModBus.encodeCollectorGisUploadReq(
                header.tid, header.devcode, header.devaddr,
                this.par, this.val);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, par: %04X, val: %s", header, par, val);
    }

}
