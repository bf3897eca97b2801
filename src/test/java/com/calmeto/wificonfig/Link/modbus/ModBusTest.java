/*
 * Tests ModBus by building a real-time query frame and decoding real-time and history replies
 * through decodeC2S and parseSegments. Each test writes its frames as spaced hex through the Net
 * helpers. The checks cover the header fields, the register segments after them, and that
 * truncated replies decode to null.
 */
package com.calmeto.wificonfig.Link.modbus;

import org.junit.Test;

import misc.Net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ModBusTest {

    @Test
    public void realTimeQueryBuiltAndReplyParsed() {
        // Reading the expected bytes: 0x0102 and 0x0200 fill the first four bytes, and 00 03
        // counts the three bytes after it, where 01 and the final 00 are the last two arguments
        // around a fixed 0x11.
        byte[] req = ModBus.encodeTriggerQueryRealTimeReq((short) 0x0102, (short) 0x0200, (byte) 1, (byte) 0);
        assertEquals("01 02 02 00 00 03 01 11 00", Net.byte2HexStrSpace(req));

        // registers 0x0010..0x0011 hold 10 and 500
        byte[] rsp = Net.hex2bytesSpace("01 02 02 00 00 0C 01 11 00 00 00 10 00 11 00 0A 01 F4");
        TriggerQueryRealTimeRsp r = (TriggerQueryRealTimeRsp) ModBus.decodeC2S(rsp, 0, rsp.length);
        assertEquals(0x0102, r.header.tid);
        // The length 0x0C counts the twelve bytes after the length field: 01 11, two zero bytes,
        // then the segment 00 10 00 11 00 0A 01 F4.
        assertEquals(12, r.header.len);
        RegSegment[] segs = ModBus.parseSegments(r.segments);
        assertEquals(1, segs.length);
        assertEquals(0x0010, segs[0].sreg);
        // The segment runs from register 0x0010 to 0x0011 inclusive, so it carries two big-endian
        // values: 0x000A = 10 and 0x01F4 = 500.
        assertArrayEquals(new short[]{10, 500}, segs[0].dat);
    }

    @Test
    public void historyReplySegmentsFollowTheTime() {
        // code 0, time 24-06-15 12:30:00, registers 0x0010..0x0011 hold 10 and 500
        byte[] rsp = Net.hex2bytesSpace("01 02 02 00 00 11 01 13 00 18 06 0F 0C 1E 00 00 10 00 11 00 0A 01 F4");
        // The byte 0x13 stands where the real-time reply has 0x11, and decodeC2S gives a history
        // reply; its length 0x11 = 17 also covers the code byte and the six time bytes 18 06 0F 0C
        // 1E 00 ahead of the segment.
        TriggerQueryHistoryRsp r = (TriggerQueryHistoryRsp) ModBus.decodeC2S(rsp, 0, rsp.length);
        RegSegment[] segs = ModBus.parseSegments(r.segments);
        assertEquals(1, segs.length);
        assertEquals(0x0010, segs[0].sreg);
        assertArrayEquals(new short[]{10, 500}, segs[0].dat);
    }

    @Test
    public void shortRealTimeRepliesAreRejected() {
        // the segment announces two registers but carries one
        byte[] rsp = Net.hex2bytesSpace("01 02 02 00 00 0A 01 11 00 00 00 10 00 11 00 0A");
        // The length 0x0A matches the ten bytes sent, so the null comes from the segment, which
        // announces 0x0010..0x0011 but holds only 0x000A.
        assertNull(ModBus.decodeC2S(rsp, 0, rsp.length));
        // code and type are missing
        assertNull(ModBus.decodeC2S(rsp, 0, 9));
    }
}
