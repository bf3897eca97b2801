/*
 * Replies to an order query with a ret byte, named 0x0 to 0x3, and an optional dat that holds only
 * an int type.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestQueryOrderRsp extends ModBusMsg {

    public static final byte RET_SUCCESS = 0x0;
    public static final byte RET_NOT_FOUND = 0x1;
    public static final byte RET_TYPE_ERROR = 0x2;
    public static final byte RET_EXCEPTION = 0x3;

    /**
     * dat holds a single int, type, which takes the place of a fuller payload.
     */
    public static class DatalogTestQueryOrderRspDat {
        public int type;
    }

    public byte ret;
    public DatalogTestQueryOrderRspDat dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestQueryOrderRsp(
                header.tid, header.devcode, header.devaddr,
                this.ret, this.dat);
    }

    @Override
    public String toString() {
        // A null dat prints as the literal text null, and otherwise it is printed as JSON.
        return Misc.printf2Str("%s, ret: %02X, dat: %s", header, ret, dat == null ? "null" : Misc.obj2json(dat));
    }
}
