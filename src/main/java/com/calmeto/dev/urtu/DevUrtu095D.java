/*
 * Checks the two unframed reply segments of a device, 10 and 7 bytes, and joins them into the
 * 17-byte block that parse turns into DevDataUrtu095D. checkFormat4Segment rejects any reply whose
 * length differs from its segment's size before parseUrtuSegment checks the content by segment
 * index. format copies the stored replies side by side in index order, and parse rejects any block
 * that is not exactly 17 bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu095D extends DevUrtu {

    private static final int SEG0_LEN = 10;
    private static final int SEG1_LEN = 7;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        // Two entries, one for each segment index that checkFormat4Segment accepts.
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        list.add(new byte[]{});
        list.add(new byte[]{});
        return list;
    }

    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] response) {
        if (segIndex == 0) {
            if (response.length != SEG0_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN, response.length);
                }
                return false;
            }
            if (parseSeg0(response, 0, SEG0_LEN) != null) return true;
            else return false;
        } else if (segIndex == 1) {
            if (response.length != SEG1_LEN) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN, response.length);
                }
                return false;
            }
            if (parseSeg1(response, 0, SEG1_LEN) != null) return true;
            else return false;
        }
        // Segment indexes other than 0 and 1 are always rejected.
        return false;
    }

    private final UrtuSegmentVal parseSeg0(byte[] response, int offset, int len) {
        byte[] seg0 = new byte[len];
        System.arraycopy(response, offset, seg0, 0, len);
        return len != SEG0_LEN ? null : parseUrtuSegment(0, seg0);
    }

    private final UrtuSegmentVal parseSeg1(byte[] response, int offset, int len) {
        byte[] seg1 = new byte[len];
        System.arraycopy(response, offset, seg1, 0, len);
        return len != SEG1_LEN ? null : parseUrtuSegment(1, seg1);
    }

    @Override
    public byte[] format(ArrayList<byte[]> list) {
        // Segment 0 fills bytes 0 to 9 and segment 1 fills bytes 10 to 16. Each stored reply is
        // expected at the exact size that checkFormat4Segment accepted.
        byte[] res = new byte[SEG0_LEN + SEG1_LEN];
        System.arraycopy(list.get(0), 0, res, 0, SEG0_LEN);
        System.arraycopy(list.get(1), 0, res, SEG0_LEN, SEG1_LEN);
        return res;
    }

    @Override
    public DevData parse(byte[] data) {
        if (data.length != SEG0_LEN + SEG1_LEN) return null;

        DevDataUrtu095D dev = new DevDataUrtu095D(this, data);
        if (dev.parseUrtuSegments(data)) return dev;
        return null;
    }

}
