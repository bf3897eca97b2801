/*
 * Replies with a one-byte ret and an optional extra holding pn and psucc; both are encoded with
 * the header fields.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestGetPnRsp extends ModBusMsg {
    /**
     * bytes() and toString read ret and extra, which are declared further down in the class; Java
     * field order does not limit their use in methods.
     */
    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestGetPnRsp(
                header.tid, header.devcode, header.devaddr,
                this.ret, this.extra);
    }

    @Override
    public String toString() {
        // When extra is null, a null argument is passed to the formatter in its place, rather than
        // the text null used by some other replies.
        return Misc.printf2Str("%s, ret: %02X, extra: %s", header, ret, extra == null ? null : Misc.obj2json(extra));
    }

    public static final byte DATALOGTESTGETPNRSP_RET_SUCCESS = 0x0;
    public static final byte DATALOGTESTGETPNRSP_RET_EXCEPTION = 0x1;
    public static final byte DATALOGTESTGETPNRSP_RET_NOMORE = 0x2;
    public static final byte DATALOGTESTGETPNRSP_RET_NOT_FOUND = 0x3;
    public static final byte DATALOGTESTGETPNRSP_RET_SOMEONE_LOCKED = 0x4;

    public byte ret;

    public static class DatalogTestGetPnRspExtra {
        public String pn;
        public int psucc;
    }

    public DatalogTestGetPnRspExtra extra;
}
