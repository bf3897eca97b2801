/*
 * Heartbeat request with six byte-sized date and time fields and a short interval. bytes() passes
 * them in the order y, m, d, h, mi, s, interval, after the header fields, to
 * ModBus.encodeHeartBeatReq.
 */
package com.calmeto.modbus;

import misc.Misc;

/**
 * Description: 心跳包请求
 *
 */
public class HeartBeatReq extends ModBusMsg {

    /**
     * Each time field is a single byte, and toString prints it as two hex digits.
     */
    public byte y = 0;
    public byte m = 0;
    public byte d = 0;
    public byte h = 0;
    public byte mi = 0;
    public byte s = 0;

    public short interval = 0;

    @Override
    public byte[] bytes() {
        return ModBus.encodeHeartBeatReq(header.tid, header.devcode, header.devaddr, y, m, d, h, mi, s, interval);
    }

    @Override
    public String toString() {
        return Misc.printf2Str("%s, y: %02X, m: %02X, d: %02X, h: %02X, mi: %02X, s: %02X, interval: %04X", header, y, m, d, h, mi, s, interval);
    }

}
