/*
 * Replies to a PN query with a ret byte, named 0x0 to 0x2, and an optional dat holding one pn
 * string.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestQueryPnRsp extends ModBusMsg {
    public static final byte RET_SUCCESS = 0x0;
    public static final byte RET_NOT_FOUND = 0x1;
    public static final byte RET_EXCEPTION = 0x2;

    public static class DatalogTestQueryPnRspDat {
        public String pn;
    }

    public byte ret;
    /**
     * dat may be null; toString checks for that, and bytes() passes it to the encoder as it is.
     */
    public DatalogTestQueryPnRspDat dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestQueryPnRsp(
                header.tid, header.devcode, header.devaddr,
                this.ret, this.dat);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, ret: %02X, dat: %s", header, ret, dat == null ? "null" : Misc.obj2json(dat));
    }

}
