/*
 * Holds a history-query response: a code, a timestamp split into six bytes, a type and raw segment
 * bytes. bytes() rebuilds the frame from these fields and the inherited header, and toString()
 * reports them with the timestamp formatted by getTs.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class TriggerQueryHistoryRsp extends ModBusMsg {
    public byte code;
    public byte y;
    public byte m;
    public byte d;
    public byte h;
    public byte mi;
    public byte s;
    public byte type;
    /**
     * Null means no segments: bytes() then passes null to the encoder, and toString() prints null
     * instead of hex.
     */
    public byte[] segments = null;

    public byte[] bytes(){
        return ModBus.encodeTriggerQueryHistoryRsp(header.tid, header.devcode, header.devaddr, code, y, m, d, h, mi, s, type, segments == null ? null : ModBus.parseSegments(segments, 0, segments.length));
    }

    public final String getTs(){
        // Adds 2000 to the converted year byte, so a year value of 17 gives 2017; the other parts
        // are zero-padded to two digits.
        return Misc.printf2Str("%04d-%02d-%02d %02d:%02d:%02d", Net.byte2int(y) + 2000, Net.byte2int(m), Net.byte2int(d), Net.byte2int(h), Net.byte2int(mi), Net.byte2int(s));
    }

    public String toString(){
        return Misc.printf2Str("%s, code: %02X, ts: %s, segments: %s", header, code, getTs(), segments == null ? null : Net.byte2HexStrSpace(segments) );
    }
}
