/*
 * Sends an order query made of a numeric type and an ordernum, bundled in extra, to
 * ModBus.encodeDatalogTestQueryOrderReq with the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestQueryOrderReq extends ModBusMsg {
    /**
     * These three type values, 1 to 3, are ints, matching extra.type, which is also an int.
     */
    public static final int TYPE_TRADITIONAL_ORDER = 1;
    public static final int TYPE_STOCK_RODER = 2;
    public static final int TYPE_DELIVERY_ORDER = 3;

    public static class DatalogTestQueryOrderReqExtra {
        public int type;
        public String ordernum;
    }

    public DatalogTestQueryOrderReqExtra extra;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestQueryOrderReq(
                header.tid, header.devcode, header.devaddr,
                this.extra);
    }

    @Override
    public String toString() {
        // The whole extra object, type included, is printed as JSON after the ordernum label,
        // without a null check.
        return Misc.printf2Str("%s, ordernum: %s", header, Misc.obj2json(extra));
    }
}
