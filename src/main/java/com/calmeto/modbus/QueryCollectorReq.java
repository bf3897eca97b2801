/*
 * Request listing the parameter codes to query in pars. bytes() passes the array, with the header
 * fields, to ModBus.encodeQueryCollectorReq.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

/**
 * Description: 查询采集器请求
 *
 */
public class QueryCollectorReq extends ModBusMsg {

    /**
     * Same value, 0, as CalmetoCollector.PAR_COLLECTOR_BOARDCAST.
     */
    public static final byte BROADCAST = 0x0;
    public byte[] pars;

    @Override
    public byte[] bytes() {
        return ModBus.encodeQueryCollectorReq(header.tid, header.devcode, header.devaddr, pars);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, pars: (%s)", header, Net.byte2HexStrSpace(pars));
    }

}
