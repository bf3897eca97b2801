/*
 * Sends a ccid and a mac, bundled in dat, to ModBus.encodeDatalogTestQueryPnReq with the header's
 * tid, devcode and devaddr.
 */
package com.calmeto.modbus;

import misc.Misc;

public class DatalogTestQueryPnReq extends ModBusMsg {
    public static class DatalogTestQueryPnReqDat {
        public String ccid;
        public String mac;
    }

    public DatalogTestQueryPnReqDat dat;

    @Override
    public byte[] bytes() {
        return ModBus.encodeDatalogTestQueryPnReq(
                header.tid, header.devcode, header.devaddr,
                this.dat);
    }

    @Override
    public String toString() {
        // dat is passed to Misc.obj2json without a null check.
        return Misc.printf2Str("%s, dat: %s", header, Misc.obj2json(dat));
    }
}
