/*
 * Answers an order-number query with a ret byte, named 0x0 to 0x2, and an optional extra full of
 * order details; both go to ModBus.encodeDatalogTestQueryOrderNumRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestQueryOrderNumRsp extends ModBusMsg {
    /**
     * bytes() uses ret and extra, which are declared below it in the class body.
     */
    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestQueryOrderNumRsp(
                header.tid, header.devcode, header.devaddr,
                this.ret, this.extra);
    }

    @Override
    public String toString() {
        // When extra is null, a null argument reaches the formatter and Misc.obj2json is skipped.
        return Misc.printf2Str("%s, ret: %02X, extra: %s", header, ret, extra == null ? null : Misc.obj2json(extra));
    }

    public static final byte DATALOGTESTQUERYORDERNUMRSP_RET_SUCCESS = 0x0;
    public static final byte DATALOGTESTQUERYORDERNUMRSP_RET_EXCEPTION = 0x1;
    public static final byte DATALOGTESTQUERYORDERNUMRSP_RET_NOT_FOUND = 0x2;

    public byte ret;

    /**
     * The whole extra object, made of string and int fields, is handed to the encoder and to
     * Misc.obj2json, so a field added here affects both of them.
     */
    public static class DatalogTestQueryOrderNumRspExtra {
        public String ordernum;
        public int count;
        public String vcode;
        public String pvcode;
        public String vendor;

        public String ccode;
        public String materiel;
        public String ctype;

        public String apn;
        public String rename;

        public int devc;
        public int flagnum;
        public int firmcode;

        public String attributes;
        public int pfail;
        public int pinit;

        public int psucc;

        public String provendor;
        public String gts;
        public String baudrate;
    }

    public DatalogTestQueryOrderNumRspExtra extra;
}
