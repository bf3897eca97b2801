/*
 * Reads a device through two queries. Each reply is validated by sequence number against its fixed
 * length (20 bytes for sequence 0, 31 for sequence 1) and an 8-bit additive checksum. The two
 * payloads, found after each reply's 2 leading bytes, are joined into a 45-byte record that
 * DevDataUrtu0914kyblue parses. The first command's reply is sequence 0 and the second's is
 * sequence 1, and format expects segs in that order.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0914kyblue_05 extends DevUrtu {
    private static final int PREFIX_SUFFIX = 3;
    private static final int SEG0_LEN = 17;
    private static final int SEG1_LEN = 28;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devVal) {
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        // The checksum of this frame is 0x55, the only non-zero byte in positions 1–4.
        byte[] cmd0 = new byte[]{(byte) 0xAA, 0x55, 0x00, 0x00, 0x00, 0x00};
        this.fillCrc(cmd0);
        cmds.add(cmd0);

        // Here the checksum is 0xEE: the byte is summed as the signed value -18, whose low 8 bits
        // are 0xEE again.
        byte[] cmd1 = new byte[]{(byte) 0xAA, (byte) 0xEE, 0x00, 0x00, 0x00, 0x00};
        this.fillCrc(cmd1);
        cmds.add(cmd1);

        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int sequence, byte[] pdu) {
        if (sequence == 0) {
            // The 3 framing bytes are the 2 before the payload and the checksum after it, giving
            // 20 bytes for segment 0 and 31 for segment 1.
            int totalLen = PREFIX_SUFFIX + SEG0_LEN;
            if (pdu.length != totalLen) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, totalLen, pdu.length);
                }
                return false;
            }

            if (!this.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                return false;
            }

            UrtuSegmentVal seg0 = this.parseSeg0(pdu, 2, SEG0_LEN);
            return seg0 != null;
        } else if (sequence == 1) {
            int totalLen = PREFIX_SUFFIX + SEG1_LEN;
            if (pdu.length != totalLen) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, totalLen, pdu.length);
                }
                return false;
            }

            if (!this.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                return false;
            }

            UrtuSegmentVal seg1 = this.parseSeg1(pdu, 2, SEG1_LEN);
            return seg1 != null;
        }
        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> segs) {
        // Segment 0 fills bytes 0–16 and segment 1 fills bytes 17–44.
        byte[] single = new byte[SEG0_LEN + SEG1_LEN];

        byte[] seg0 = segs.get(0);
        System.arraycopy(seg0, 2, single, 0, SEG0_LEN);

        byte[] seg1 = segs.get(1);
        System.arraycopy(seg1, 2, single, SEG0_LEN, SEG1_LEN);

        return single;
    }

    @Override
    public DevData parse(byte[] dat) {
        // Must be exactly the 45 bytes that format builds.
        if (dat.length != SEG0_LEN + SEG1_LEN) {
            return null;
        }

        DevDataUrtu0914kyblue data = new DevDataUrtu0914kyblue(this, dat);
        if (data.parseUrtuSegments(dat)) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * The index passed to parseUrtuSegment, 0 here and 1 in parseSeg1, ties the payload to its
     * segment number.
     */
    private UrtuSegmentVal parseSeg0(byte[] dat, int start, int len) {
        byte[] seg_dat = new byte[len];
        System.arraycopy(dat, start, seg_dat, 0, seg_dat.length);

        if (len != SEG0_LEN) {
            return null;
        }

        return this.parseUrtuSegment(0, seg_dat);
    }

    private UrtuSegmentVal parseSeg1(byte[] dat, int start, int len) {
        byte[] seg_dat = new byte[len];
        System.arraycopy(dat, start, seg_dat, 0, seg_dat.length);

        if (len != SEG1_LEN) {
            return null;
        }

        return this.parseUrtuSegment(1, seg_dat);
    }

    public static final void fillCrc(byte[] pdu) {
        int sum = 0;
        // Sums bytes 1 through length-2, leaving out the first byte and the checksum slot, and
        // keeps the low 8 bits.
        for (int i = 1; i < pdu.length - 1; i++) {
            sum += pdu[i];
        }
        pdu[pdu.length - 1] = (byte) (sum & 0xFF);
    }

    public final boolean checkCrc(byte[] frame) {
        int sum = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        // True only when the last byte equals that 8-bit sum, so a change to any byte between the
        // first and the last that alters the sum fails the check.
        return frame[frame.length - 1] == (byte) ((sum) & 0x000000FF);
    }
}
