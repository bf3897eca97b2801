/*
 * Handles a device whose data arrives as three framed responses. checkFormat4Segment checks each
 * response's length and parses its payload through the inherited parseUrtuSegment. format strips
 * one framing byte at each end and joins the payloads into an 80-byte buffer. parse accepts only
 * that 80-byte form before handing it to a DevDataUrtu0974EKSI.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu0974EKSI_01 extends DevUrtu {
    /**
     * Payload lengths of segments 0 to 2; 30 + 3 + 47 = 80, the size parse requires.
     */
    private static final int SEG0_LEN = 30;
    private static final int SEG1_LEN = 3;
    private static final int SEG2_LEN = 47;
    /**
     * One framing byte before and one after each payload, so valid responses are 32, 5 and 49
     * bytes long.
     */
    private static final int PREFIX_SUFFIX = 2;

    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> array = new ArrayList<>(3);

        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});

        return array;
    }

    /**
     * Any index outside 0 to 2 returns false. Otherwise the response must be its payload plus two
     * bytes, and its payload must parse to a non-null value.
     */
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] cmdResp) {
        Object obj;

        if (segIndex == 0) {
            if (cmdResp.length != SEG0_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg0(cmdResp, 1, SEG0_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 1) {
            if (cmdResp.length != SEG1_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg1(cmdResp, 1, SEG1_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 2) {
            if (cmdResp.length != SEG2_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg2(cmdResp, 1, SEG2_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        return false;
    }

    /**
     * Copies len bytes from offset 1 into a fresh array and parses them as segment 0;
     * checkFormat4Segment passes SEG0_LEN, so the length test always passes from there.
     */
    private final UrtuSegmentVal parseSeg0(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG0_LEN) {
            return null;
        }

        return this.parseUrtuSegment(0, bdata);
    }

    private final UrtuSegmentVal parseSeg1(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG1_LEN) {
            return null;
        }

        return this.parseUrtuSegment(1, bdata);
    }

    private final UrtuSegmentVal parseSeg2(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG2_LEN) {
            return null;
        }

        return this.parseUrtuSegment(2, bdata);
    }

    /**
     * Needs responses already validated by checkFormat4Segment: with 32, 5 and 49 bytes the buffer
     * is 86 - 6 = 80 bytes, and the payloads land at offsets 0, 30 and 33.
     */
    public byte[] format(ArrayList<byte[]> array) {
        // each response carries one prefix and one suffix byte that are dropped
        int len = array.get(0).length + array.get(1).length + array.get(2).length - PREFIX_SUFFIX*3;

        byte[] bdata = new byte[len];
        int off;

        off = 0;
        System.arraycopy(array.get(0), 1, bdata, off, SEG0_LEN);
        off += SEG0_LEN;
        System.arraycopy(array.get(1), 1, bdata, off, SEG1_LEN);
        off += SEG1_LEN;
        System.arraycopy(array.get(2), 1, bdata, off, SEG2_LEN);
        return bdata;
    }

    /**
     * Only an 80-byte buffer is wrapped, and DevDataUrtu0974EKSI must also report a successful
     * segment parse, or null is returned.
     */
    public DevData parse(byte[] bvals) {
        if (bvals.length != SEG0_LEN + SEG1_LEN + SEG2_LEN) {
            return null;
        }

        DevDataUrtu0974EKSI dat =
            new DevDataUrtu0974EKSI(this, bvals);

        if (dat.parseUrtuSegments(bvals) == true) {
            return dat;
        }

        return null;
    }
}
