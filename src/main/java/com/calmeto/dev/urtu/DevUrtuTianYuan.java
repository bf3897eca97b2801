/*
 * Builds three 8-byte read requests for a device address, checks each reply frame by its fixed
 * length and trailing sum checksum, and joins the three payloads into one 80-byte block for
 * parsing. Requests, replies and the list given to format share the order 0, 1, 2, and that index
 * is the seg passed to checkFormat4Segment. The payload of each reply starts at byte 3 and ends
 * before the checksum byte.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtuTianYuan extends DevUrtu {

    /**
     * Payload byte counts of replies 0, 1 and 2; together 41 + 22 + 17 = 80, the only length parse
     * accepts.
     */
    private static final int SEG0_LEN = 41;
    private static final int SEG1_LEN = 22;
    private static final int SEG2_LEN = 17;

    /**
     * Framing bytes around each payload: three before it and one checksum byte after it, so a
     * segment 0 reply is 41 + 4 = 45 bytes.
     */
    private static final int PREFIX_SUFFIX = 4;

    public DevUrtuTianYuan() {
        super();
    }

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAdr) {

        ArrayList<byte[]> list = new ArrayList<>();
        // Only the second byte differs between the requests, 0xA1 to 0xA3 for segments 0 to 2, and
        // fillCrc overwrites the last byte; with devAdr 0x01 the sum is 0x01 + 0xA1 + 0x01 = 0xA3.
        byte[] frm0 = new byte[]{devAdr, (byte) 0xA1, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00};
        fillCrc(frm0);
        byte[] frm1 = new byte[]{devAdr, (byte) 0xA2, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00};
        fillCrc(frm1);
        byte[] frm2 = new byte[]{devAdr, (byte) 0xA3, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00};
        fillCrc(frm2);

        list.add(frm0);
        list.add(frm1);
        list.add(frm2);

        return list;
    }


    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {

        switch (seg) {
            case 0: {
                // The length check runs before checkCrc and parseSeg0 so the checksum is read from
                // the expected last byte and the copy of bytes 3 to 43 stays inside the array.
                if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
                            pn,
                            SEG0_LEN + PREFIX_SUFFIX,
                            dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
                            pn,
                            Net.byte2HexStrSpace(dat));
                    return false;
                }
                // A reply passes only if its payload also parses; the parsed value is dropped and
                // only its presence counts.
                UrtuSegmentVal v = parseSeg0(dat, 3, SEG0_LEN);
                return v != null;
            }
            case 1:
                if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
                            pn,
                            SEG1_LEN + PREFIX_SUFFIX,
                            dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
                            pn,
                            Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal v1 = parseSeg1(dat, 3, SEG1_LEN);
                return v1 != null;
            case 2:
                if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d",
                            pn,
                            SEG2_LEN + PREFIX_SUFFIX,
                            dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s",
                            pn,
                            Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal v2 = parseSeg2(dat, 3, SEG2_LEN);
                return v2 != null;
        }

        // Any seg other than 0, 1 or 2 is rejected.
        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> list) {

        // Assumes all three replies passed checkFormat4Segment, so the size is 45 + 26 + 21 - 12 =
        // 80 and payloads land at offsets 0, 41 and 63.
        byte[] raw = new byte[
            list.get(0).length + list.get(1).length + list.get(2).length - 3 * PREFIX_SUFFIX];
        System.arraycopy(list.get(0), 3, raw, 0, SEG0_LEN);
        System.arraycopy(list.get(1), 3, raw, SEG0_LEN, SEG1_LEN);
        System.arraycopy(list.get(2), 3, raw, SEG0_LEN + SEG1_LEN, SEG2_LEN);

        return raw;
    }

    @Override
    public DevData parse(byte[] dat) {

        if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN) {
            return null;
        }

        DevDataUrtuTianYuan data = new DevDataUrtuTianYuan(this, dat);
        boolean b = data.parseUrtuSegments(dat);

        return b ? data : null;
    }

    /**
     * Copies len bytes from offset and hands them to parseUrtuSegment with index 0, or returns
     * null when len is not SEG0_LEN; parseSeg1 and parseSeg2 do the same for indexes 1 and 2.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
        byte[] raw = new byte[len];
        System.arraycopy(dat, offset, raw, 0, len);
        return len != SEG0_LEN ? null : parseUrtuSegment(0, raw);
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
        byte[] raw = new byte[len];
        System.arraycopy(dat, offset, raw, 0, len);
        return len != SEG1_LEN ? null : parseUrtuSegment(1, raw);
    }

    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {
        byte[] raw = new byte[len];
        System.arraycopy(dat, offset, raw, 0, len);
        return len != SEG2_LEN ? null : parseUrtuSegment(2, raw);
    }


    /** The last byte holds the low byte of the sum of all preceding bytes. */
    public static final void fillCrc(byte[] raw) {
        int crc = 0;
        // Bytes are signed, but summing them as ints and keeping the low eight bits equals the
        // unsigned sum modulo 256.
        for (int i = 0; i < raw.length - 1; i++)
            crc += raw[i];
        raw[raw.length - 1] = (byte) (crc & 0xFF);
    }

    public final boolean checkCrc(byte[] raw) {
        int crc = 0;
        for (int i = 0; i < raw.length - 1; i++)
            crc += raw[i];
        // Recomputes the sum as fillCrc does and compares it, as a byte, with the last byte.
        return raw[raw.length - 1] == (byte) (crc & 0xFF);
    }

}
