/*
 * Carries one order number string, which bytes() passes to ModBus.encodeDatalogTestGetPnReq with
 * the header's tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestGetPnReq extends ModBusMsg {
    public String ordernum;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestGetPnReq(
                header.tid, header.devcode, header.devaddr,
                this.ordernum);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, ordernum: %s", header, ordernum);
    }
}
