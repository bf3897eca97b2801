/*
 * Tests ProtocolUtils on the byte order of the CRC that getCrc16 returns, on how getByteDataDeal
 * takes the data out of a Modbus read reply and rejects broken replies, and on turning register
 * bytes into signed and unsigned ints, BCD digits and text.
 */
package com.calmeto.wificonfig.Link.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import misc.Net;

public class ProtocolUtilsTest {

    @Test
    public void crcIsPutOnTheWireLowByteFirstWhenCallersWriteTheHighByteFirst() {
        // read 2 input registers from 0 at device 1: the Modbus CRC of 01 04 00 00 00 02 is 0xCB71
        byte[] frame = Net.hex2bytesSpace("01 04 00 00 00 02 00 00");
        // getCrc16 returns the CRC with its bytes swapped (0x71CB here). Writing crc >> 8 and then
        // the low byte therefore puts 71 CB on the wire, which is the low byte of 0xCB71 first.
        short crc = ProtocolUtils.getCrc16(frame, 0, 6);
        frame[6] = (byte) (crc >> 8);
        frame[7] = (byte) crc;
        assertEquals("01 04 00 00 00 02 71 CB", Net.byte2HexStrSpace(frame));
    }

    @Test
    public void readRepliesGiveTheirDataOnlyWhenWhole() {
        // The reply holds address 01, function 04, byte count 04 and four data bytes, then two
        // zero bytes that the next lines fill with the CRC over the first seven.
        byte[] reply = Net.hex2bytesSpace("01 04 04 09 01 03 2C 00 00");
        short crc = ProtocolUtils.getCrc16(reply, 0, 7);
        reply[7] = (byte) (crc >> 8);
        reply[8] = (byte) crc;
        assertArrayEquals(Net.hex2bytesSpace("09 01 03 2C"), ProtocolUtils.getByteDataDeal(reply));

        // Flipping one bit of a data byte after the CRC was written makes the checksum check fail.
        reply[4] ^= 1;
        assertNull("bad CRC", ProtocolUtils.getByteDataDeal(reply));
        // 0x84 is function 04 with its high bit set, the Modbus form of an exception reply, here
        // carrying exception code 02.
        assertNull("exception reply", ProtocolUtils.getByteDataDeal(Net.hex2bytesSpace("01 84 02 C2 C1")));
        assertNull("shorter than its byte count", ProtocolUtils.getByteDataDeal(Net.hex2bytesSpace("01 04 04 09 01")));
    }

    @Test
    public void registerValuesAreDecodedBigEndian() {
        assertEquals(-2, ProtocolUtils.byte2Int(new byte[]{(byte) 0xFF, (byte) 0xFE}));
        assertEquals(65534, ProtocolUtils.byte2UnsignedInt(new byte[]{(byte) 0xFF, (byte) 0xFE}));
        // bcd2Str drops the leading zero digit of 09 30, and str2Bcd pads the odd-length "930"
        // with a leading zero nibble so that it fills two bytes.
        assertEquals("930", ProtocolUtils.bcd2Str(new byte[]{0x09, 0x30}));
        assertArrayEquals(new byte[]{0x09, 0x30}, ProtocolUtils.str2Bcd("930"));
        assertEquals("AB12", ProtocolUtils.byteToString(new byte[]{'A', 'B', '1', '2', 0, 0}));
        assertEquals("50.5", ProtocolUtils.dealStrUnit("50.5V"));
    }
}
