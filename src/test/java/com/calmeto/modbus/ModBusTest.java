/*
 * Tests ModBus frame encoding and decoding and the CalmetoCollector CRC on fixed byte strings. A
 * decoded reply's segment bytes go through parseSegments to give register ranges and values, while
 * frames that are truncated or inconsistent decode to null.
 */
package com.calmeto.modbus;

import org.junit.Test;

import misc.Net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ModBusTest {

    @Test
    public void realTimeQueryBuiltAndReplyParsed() {
        byte[] req = ModBus.encodeTriggerQueryRealTimeReq((short) 0x0102, (short) 0x0200, (byte) 1, (byte) 0);
        // Header: 0x0102, then 0x0200, then length 0x0003, which counts the three bytes that
        // follow it.
        assertEquals("01 02 02 00 00 03 01 11 00", Net.byte2HexStrSpace(req));

        // registers 0x0010..0x0011 hold 10 and 500
        byte[] rsp = Net.hex2bytesSpace("01 02 02 00 00 0C 01 11 00 00 00 10 00 11 00 0A 01 F4");
        TriggerQueryRealTimeRsp r = (TriggerQueryRealTimeRsp) ModBus.decodeC2S(rsp, 0, rsp.length);
        assertEquals(0x0102, r.header.tid);
        assertEquals(12, r.header.len);
        RegSegment[] segs = ModBus.parseSegments(r.segments);
        assertEquals(1, segs.length);
        assertEquals(0x0010, segs[0].sreg);
        assertArrayEquals(new short[]{10, 500}, segs[0].dat);
    }

    @Test
    public void rtuRequestCarriesItsCrcAndABadCrcIsCaught() {
        byte[] frame = new ModBusReq(1, 3, 0x0010, 2).bytes();
        // Address 1, function 3, start 0x0010, count 2, then the CRC with its low byte first.
        assertEquals("01 03 00 10 00 02 C5 CE", Net.byte2HexStrSpace(frame));
        assertTrue(CalmetoCollector.checkCrc(frame));
        // Changing the register count from 2 to 3 has to break the CRC.
        frame[5] = 3;
        assertFalse(CalmetoCollector.checkCrc(frame));
    }

    @Test
    public void deviceDataUploadWithSeveralSegmentBytesIsDecoded() {
        byte[] segments = Net.hex2bytesSpace("00 10 00 11 00 0A 01 F4");
        byte[] req = ModBus.encodeDeviceDataUploadReq((short) 0x0102, (short) 0x0200, (byte) 1, segments);
        DeviceDataUploadReq r = (DeviceDataUploadReq) ModBus.decodeC2S(req, 0, req.length);
        assertArrayEquals(segments, r.segments);
    }

    @Test
    public void shortRealTimeRepliesAreRejected() {
        // the segment announces two registers but carries one
        byte[] rsp = Net.hex2bytesSpace("01 02 02 00 00 0A 01 11 00 00 00 10 00 11 00 0A");
        assertNull(ModBus.decodeC2S(rsp, 0, rsp.length));
        // code and type are missing
        assertNull(ModBus.decodeC2S(rsp, 0, 9));
    }

    @Test
    public void historyReplyCarriesItsTimestamp() {
        RegSegment seg = new RegSegment();
        seg.sreg = 0x0010;
        seg.ereg = 0x0010;
        seg.dat = new short[]{10};
        // The time bytes 24, 3, 9, 14, 5, 30 come back below as "2024-03-09 14:05:30", with the
        // year taken from 2000.
        byte[] rsp = ModBus.encodeTriggerQueryHistoryRsp((short) 1, (short) 0x0200, (byte) 1, (byte) 0,
                (byte) 24, (byte) 3, (byte) 9, (byte) 14, (byte) 5, (byte) 30, (byte) 0, new RegSegment[]{seg});
        TriggerQueryHistoryRsp r = (TriggerQueryHistoryRsp) ModBus.decodeC2S(rsp, 0, rsp.length);
        assertEquals("2024-03-09 14:05:30", r.getTs());
    }
}
