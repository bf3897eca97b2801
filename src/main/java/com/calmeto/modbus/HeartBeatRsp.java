/*
 * Heartbeat reply holding a text pn and an int devc. bytes() hands both, with the header fields,
 * to ModBus.encodeHeartBeatRsp.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 心跳包回复
 *
 */
public class HeartBeatRsp extends ModBusMsg {

    public String pn;
    public int devc;

    @Override
    public byte[] bytes() {
        return ModBus.encodeHeartBeatRsp(header.tid, header.devcode, header.devaddr, pn, devc);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, pn: %s, devc: %d", header, pn, devc);
    }

}
