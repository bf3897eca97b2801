/*
 * Reports a PN production result: a top-level pn, a ret byte and an extra with pn, ccid and mac,
 * all three passed to the encoder in that order.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestPnProduceReq extends ModBusMsg {
    /**
     * CCID_LEN declares 20 as the ccid length; bytes() does not compare extra.ccid against it.
     */
    public static final int CCID_LEN = 20;

    public static final byte PN_PRODUCE_RET_SUCCESS = 0x00;
    public static final byte PN_PRODUCE_RET_FAILED = 0x01;

    public static class DatalogTestPnProduceReqExtra {
        public String pn;
        public String ccid;
        public String mac;
    }

    /**
     * pn appears both here and inside extra, and the encoder receives both of them, so they are
     * set on their own.
     */
    public String pn;
    public byte ret;
    public DatalogTestPnProduceReqExtra extra;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestPnProduceReq(
                header.tid, header.devcode, header.devaddr,
                this.pn, this.ret, this.extra);
    }

    @Override
    public String toString() {
        // A null extra prints as the literal text null, and otherwise it is printed as JSON.
        return Misc.printf2Str("%s, pn: %s, ret: %02X, extra: %s", header, pn, ret, extra == null ? "null" : Misc.obj2json(extra));
    }

}
