/*
 * Holds a history-query request's code byte and interval, and turns them into a frame by passing
 * the inherited header's tid, devcode and devaddr to ModBus.encodeTriggerQueryHistoryReq.
 */
package com.calmeto.modbus;

import misc.Misc;

public class TriggerQueryHistoryReq extends ModBusMsg {
    public static byte REQUEST_CODE_REQ = (byte)0;
    public static final byte REQUEST_CODE_CONFIRM = (byte)1;
    public byte code;
    /**
     * Stored as an int, but only its low 16 bits reach the frame and the text, because both
     * bytes() and toString() cast it to short; for example, 70000 becomes 0x1170.
     */
    public int interval;

    public byte[] bytes(){
        return ModBus.encodeTriggerQueryHistoryReq(header.tid, header.devcode, header.devaddr, code, (short)interval);
    }

    public String toString(){
        return Misc.printf2Str("%s, code: %02X, interval: %04X", header, code, (short)interval );
    }
}
