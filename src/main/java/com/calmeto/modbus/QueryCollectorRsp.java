/*
 * Reply for one parameter: its code par, a status code, and a text value dat. bytes() hands all
 * three, with the header fields, to ModBus.encodeQueryCollectorRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 查询采集器回复
 *
 */
public class QueryCollectorRsp extends ModBusMsg {

    /**
     * The status values are not contiguous: SUCCESS is 0, FAILED is 1, and BUSY is 3.
     */
    public final static byte SUCCESS = 0x0;
    public final static byte BUSY = 0x3;

    public final static byte FAILED = 1;

    public byte par;
    public byte code;
    public String dat;

    @Override
    public byte[] bytes() {
        // String.getBytes() uses the platform default charset. A null dat is passed on as null
        // rather than as an empty array.
        return ModBus.encodeQueryCollectorRsp(header.tid, header.devcode, header.devaddr, code, par, dat == null ? null : dat.getBytes());
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, par: %04X, code: %02X, dat: %s", header, par, code, dat);
    }

}
