/*
 * Validates and assembles a two-segment configuration of 20 and 45 payload bytes into one 65-byte
 * block. checkFormat4Segment checks each frame's length and passes the payload, found at offset 1,
 * to the inherited parseUrtuSegment; acceptance rests on those two tests. format joins both
 * payloads, and parse wraps a 65-byte result in DevDataUrtu093EBaoXing.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu093EBaoXing extends DevUrtu {
    /**
     * One framing byte on each side of the payload: a 22-byte segment-0 frame holds its payload at
     * bytes 1 to 20.
     */
    private static final int PREFIX_SUFFIX = 2;
    private static final int SEG0_LEN = 20;
    private static final int SEG1_LEN = 45;

    public ArrayList<byte[]> datFetchCmds(String pn, byte protocol) {
        ArrayList<byte[]> urtuCmds = new ArrayList<>();
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        return urtuCmds;
    }

    /**
     * Only ids 0 and 1 are handled; any other id returns false.
     */
    public boolean checkFormat4Segment(String pn, int segmentIndex, byte[] dat) {
        if (segmentIndex == 0) {
            if (dat.length != 22) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 22, dat.length);
                    return false;
                }
                return false;
            }
            UrtuSegmentVal segmentVal = parseSeg0(dat, 1, SEG0_LEN);
            return segmentVal != null;
        } else if (segmentIndex != 1) {
            return false;
        } else {
            if (dat.length != 47) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 47, dat.length);
                    return false;
                }
                return false;
            }
            UrtuSegmentVal segmentVal2 = parseSeg1(dat, 1, SEG1_LEN);
            return segmentVal2 != null;
        }
    }

    private final UrtuSegmentVal parseSeg0(byte[] dat, int iOffset, int len) {
        byte[] b = new byte[len];
        System.arraycopy(dat, iOffset, b, 0, len);
        if (len != SEG0_LEN) {
            return null;
        }
        return parseUrtuSegment(0, b);
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int iOffset, int len) {
        byte[] b = new byte[len];
        System.arraycopy(dat, iOffset, b, 0, len);
        if (len != SEG1_LEN) {
            return null;
        }
        return parseUrtuSegment(1, b);
    }

    /**
     * Drops two framing bytes from each frame, hence the minus 4. Segment 1 follows segment 0 at
     * offset 20 and fills bytes 20 to 64.
     */
    public byte[] format(ArrayList<byte[]> UrutuCmds) {
        byte[] cfgData = new byte[(UrutuCmds.get(0).length + UrutuCmds.get(1).length) - 4];
        System.arraycopy(UrutuCmds.get(0), 1, cfgData, 0, SEG0_LEN);
        System.arraycopy(UrutuCmds.get(1), 1, cfgData, SEG0_LEN, SEG1_LEN);
        return cfgData;
    }

    public DevData parse(byte[] dat) {
        if (dat.length != 65) {
            return null;
        }
        DevDataUrtu093EBaoXing devData = new DevDataUrtu093EBaoXing(this, dat);
        return devData.parseUrtuSegments(dat) ? devData : null;
    }
}
