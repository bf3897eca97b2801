/*
 * Holds a real-time query request's single type byte, encodes it with the inherited header's tid,
 * devcode and devaddr, and prints the type in hex.
 */
package com.calmeto.modbus;

import misc.Misc;

public class TriggerQueryRealTimeReq extends ModBusMsg {
    public byte type;

    public byte[] bytes(){
        return ModBus.encodeTriggerQueryRealTimeReq(header.tid, header.devcode, header.devaddr, type);
    }

    public String toString(){
        return Misc.printf2Str("%s, type: %02X", header, type);
    }
}
