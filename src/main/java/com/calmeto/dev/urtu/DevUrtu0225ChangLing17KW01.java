/*
 * Polls one device with a single fixed request and turns the 55-byte reply into a 44-byte record.
 * datFetchCmds stamps an additive checksum into an 11-byte command. checkFormat4Segment accepts
 * only segment 0 whose length, checksum and payload all pass. format cuts the payload out, and
 * parse wraps it in DevDataUrtu0225ChangLing17KW01. The checksum is the low 16 bits of the sum of
 * every byte except the last two, and it is built the same way for requests and replies.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * 
 * ID: 0225 ChangLing 17KW-01 urtu
 * 
 * 
 */
public class DevUrtu0225ChangLing17KW01 extends DevUrtu {
    /*
     * AA 55 08 0A 26 02 0B 00 00
     * CN        len      data                   seg0    crc
     * 02 36 30 09 03 AA 55 08 0A 26 02 0B 00 00 2E 00 42 01 8F 00 8E 00 17 27 10 00 00 57 08 C7 00 87 13 2C 13 7C 13 7C 00 00 00 1E 00 40 00 00 00 00 04 15 00 00 00 00 00 00 00 00 00 00 00 00 90 01 74 01 1A  
     *          11                              44                                               2
     */
    private static final int PREFIX_SUFFIX = 11;
    /**
     * Payload bytes in a reply. With the 11 framing bytes a valid reply is 55 bytes, and the
     * payload sits at offsets 9 to 52, just ahead of the two checksum bytes.
     */
    private static final int DAT_LEN = 30 + 13 + 1; // 0225

    public DevUrtu0225ChangLing17KW01() {
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#datFetchCmds(java.lang.String, byte)
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        final ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        byte[] cmd = new byte[] { (byte) 0xAA, 0x55, 0x08, 0x0A, 0x26, 0x02, 0x0B, 0x00, 0x00, 0x00, 0x00 };

        final byte[] crcBytes = Net.short2byte(crc(cmd));
        // Writes the checksum over indexes 9 and 10 (PREFIX_SUFFIX - 2), the final two bytes of
        // the command. crc ignores those two bytes, so their prior zeros do not enter the sum.
        System.arraycopy(crcBytes, 0, cmd, PREFIX_SUFFIX - 2, 2);
        cmds.add(cmd);
        if (Log.isDebug()) {
            Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        return cmds;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#checkFormat4Segment(java.lang.String, int, byte[])
     */
    @Override
    public boolean checkFormat4Segment(final String pn, final int seg, final byte[] segDat) {
        if (seg == 0) {
            if (segDat.length != PREFIX_SUFFIX + DAT_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + DAT_LEN,
                            segDat.length, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            // Reads the 44 payload bytes from offset 9. A null result from the inherited segment
            // parser rejects the reply even after length and checksum pass.
            if (null == parseDat(segDat, PREFIX_SUFFIX - 2, DAT_LEN)) {
                return false;
            }
        }
        else return false;
        return true;
    }

    @Override
    public byte[] format(ArrayList<byte[]> dats) {
        final byte[] seg0 = dats.get(0);
        // Sized from the received length: for the 55-byte reply accepted above this is 44, exactly
        // DAT_LEN, so the copy fills it.
        final byte[] newSeg = new byte[seg0.length - PREFIX_SUFFIX];
        System.arraycopy(seg0, PREFIX_SUFFIX - 2, newSeg, 0, DAT_LEN);
        return newSeg;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#parse(byte[])
     */
    @Override
    public DevData parse(final byte[] data) {
        if (data.length != DAT_LEN) {
            return null;
        }

        DevDataUrtu0225ChangLing17KW01 devData = new DevDataUrtu0225ChangLing17KW01(this, data);
        if (devData.parseUrtuSegments(data)) {
            return devData;
        }
        return null;
    }

    private final UrtuSegmentVal parseDat(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == DAT_LEN) ? parseUrtuSegment(0, regsMeaning) : null;
    }

    public static final boolean checkCrc(final byte[] bytes) {
        short crc = crc(bytes);
        return (crc == Net.byte2short(bytes, bytes.length - 2));
    }

    public static final short crc(final byte[] bytes) {
        int sum = 0;

        for (int i = 0; i < bytes.length - 2; i++) {
            sum += Net.byte2int(bytes[i]);
        }
        // Keeps only the low 16 bits, so a sum of 0x10005 compares as 0x0005.
        return (short) (0xffff & sum);
    }
}
