/*
 * Reads a device with a single query. It builds a 6-byte command, checks that the reply is 18
 * bytes with a matching 8-bit checksum, and passes the 15 payload bytes after the reply's 2
 * leading bytes to DevDataUrtu0913Makeskyblue.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0913Makeskyblue extends DevUrtu {
    private static final int PREFIX_SUFFIX = 3;
    private static final int SEG0_LEN = 15;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devVal) {
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        // fillCrc sums bytes 1 to 4 and writes the low 8 bits into byte 5; here that sum is just
        // 0x55, so the frame sent ends in 0x55.
        byte[] cmd0 = new byte[]{(byte) 0xAA, 0x55, 0x00, 0x00, 0x00, 0x00};
        this.fillCrc(cmd0);

        cmds.add(cmd0);
        return cmds;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int sequence, byte[] pdu) {
        if (sequence == 0) {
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

            UrtuSegmentVal seg0 = this.parseSeg(pdu, 2, SEG0_LEN);
            return seg0 != null;
        }
        // Only sequence 0 exists for this device.
        return false;
    }

    @Override
    public byte[] format(ArrayList<byte[]> segs) {
        // 18 - 3 = 15 once checkFormat4Segment has accepted the reply.
        byte[] single = new byte[segs.get(0).length - PREFIX_SUFFIX];

        byte[] seg0 = segs.get(0);
        System.arraycopy(seg0, 2, single, 0, SEG0_LEN);

        return single;
    }

    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != SEG0_LEN) {
            return null;
        }

        DevDataUrtu0913Makeskyblue data = new DevDataUrtu0913Makeskyblue(this, dat);
        if (data.parseUrtuSegments(dat)) {
            return data;
        } else {
            return null;
        }
    }

    private UrtuSegmentVal parseSeg(byte[] dat, int start, int len) {
        byte[] seg_dat = new byte[len];
        System.arraycopy(dat, start, seg_dat, 0, seg_dat.length);

        if (len != SEG0_LEN) {
            return null;
        }

        return this.parseUrtuSegment(0, seg_dat);
    }

    public static final void fillCrc(byte[] pdu) {
        int sum = 0;
        // Byte 0 and the checksum byte are left out; adding signed bytes still gives the right low
        // 8 bits, because two's-complement addition wraps the same way.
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
        // Compares the low 8 bits of the same sum with the last byte, so it accepts exactly the
        // frames fillCrc would produce.
        return frame[frame.length - 1] == (byte) ((sum) & 0x000000FF);
    }
}
