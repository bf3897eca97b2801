/*
 * Holds a real-time query response's code, type and raw segment bytes. bytes() reparses the
 * segments over their full length before encoding, and both bytes() and toString() treat null
 * segments as absent.
 */
package com.calmeto.modbus;

import misc.Misc;
import misc.Net;

public class TriggerQueryRealTimeRsp extends ModBusMsg {
    public byte code;
    public byte type;
    public byte[] segments = null;

    public byte[] bytes(){
        return ModBus.encodeTriggerQueryRealTimeRsp(header.tid, header.devcode, header.devaddr, code, type, segments == null ? null : ModBus.parseSegments(segments, 0, segments.length));
    }

    public String toString(){
        return Misc.printf2Str("%s, code: %02X, type: %02X, segments: %s", header, code, type, segments == null ? null : Net.byte2HexStrSpace(segments));
    }
}
