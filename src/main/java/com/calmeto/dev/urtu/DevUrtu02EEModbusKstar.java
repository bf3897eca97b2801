/*
 * Builds three Modbus read requests (function code 3), then validates the three replies and merges
 * their payloads into one 88-byte block. datFetchCmds fixes the segment order 0, 1, 2, and
 * checkFormat4Segment is called once per reply with that index. format joins the payloads and
 * parse turns the joined block into device data. takeOffSegX serves both validation and merging:
 * it finds a frame inside a reply and cuts it to the expected length, so both steps see the same
 * bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EEModbusKstar extends DevUrtu {

    /**
     * Payload byte counts of the replies, each twice the register count requested; e.g. 0x17
     * registers in segment 1 give 46 bytes. A full frame adds 5 bytes: address, function code,
     * byte count and two CRC bytes.
     */
    private static final int SEG0_LEN = 8;
    private static final int SEG1_LEN = 46;
    private static final int SEG2_LEN = 34;


    /**
     * The list position is the segment index used later: segment 0 reads from register 0x0406,
     * segment 1 from 0x041a and segment 2 from 0x0431.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<>();

        ModBusReq req0 = new ModBusReq(devAddr, 3, 0x0406, (short) 0x4);
        byte[] cmd = req0.bytes();
        list.add(cmd);
        if (Log.isDebug()) {
            Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        ModBusReq req1 = new ModBusReq(devAddr, 3, 0x041a, (short) 0x17);
        byte[] cmd1 = req1.bytes();
        list.add(cmd1);
        if (Log.isDebug()) {
            Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
        }

        ModBusReq req2 = new ModBusReq(devAddr, 3, 0x0431, (short) 0x11);
        byte[] cmd2 = req2.bytes();
        list.add(cmd2);
        if (Log.isDebug()) {
            Log.debug("seg2 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd2));
        }
        return list;
    }

    /**
     * A reply shorter than payload plus 5 is rejected at once, e.g. under 51 bytes for segment 1.
     * Longer replies go on, since takeOffSegX may find the frame after leading bytes. Unknown
     * segment numbers return false.
     */
    @Override
    public boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat) {
        if (0 == seg) {
            if (dat.length < 8 + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            byte[] tmp = takeOffSegX(dat, SEG0_LEN + 5);
            // The CRC is checked on the cut frame only, so bytes outside it do not affect the
            // result.
            if (null == tmp || !CalmetoCollector.checkCrc(tmp)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error or takeOffSegX have a bug, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            // The payload starts after the 3 header bytes, and the reply counts as valid only if
            // parseUrtuSegment produces a value.
            return null != parseSeg0(tmp, 3, 8);

        } else if (1 == seg) {
            if (dat.length < 46 + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            byte[] tmp = takeOffSegX(dat, SEG1_LEN + 5);
            if (null == tmp || !CalmetoCollector.checkCrc(tmp)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error or takeOffSegX have a bug, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseSeg1(tmp, 3, 46);

        } else if (2 == seg) {


            if (dat.length < 34 + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            byte[] tmp = takeOffSegX(dat, SEG2_LEN + 5);
            if (null == tmp || !CalmetoCollector.checkCrc(tmp)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error or takeOffSegX have a bug, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseSeg2(tmp, 3, 34);
        }

        return false;
    }

    /**
     * Expects the replies in segment order. Copies each payload past its 3-byte header into one
     * array: segment 0 at offset 0, segment 1 at 8 and segment 2 at 54.
     */
    @Override
    public final byte[] format(final ArrayList<byte[]> segs) {

        byte[] seg0 = takeOffSegX(segs.get(0), SEG0_LEN + 5);
        byte[] seg1 = takeOffSegX(segs.get(1), SEG1_LEN + 5);
        byte[] seg2 = takeOffSegX(segs.get(2), SEG2_LEN + 5);


        byte[] vals = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN];
        System.arraycopy(seg0, 3, vals, 0, SEG0_LEN);
        System.arraycopy(seg1, 3, vals, SEG0_LEN, SEG1_LEN);
        System.arraycopy(seg2, 3, vals, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        return vals;
    }

    @Override
    public final DevData parse(final byte[] vals) {

        // Only a block of exactly 88 bytes, as format produces, is parsed; null also when
        // parseUrtuSegments rejects it.
        if (vals.length != SEG0_LEN + SEG1_LEN + SEG2_LEN) {
            return null;
        }

        DevDataUrtu02EEModbusKstar d = new DevDataUrtu02EEModbusKstar(this, vals);
        return d.parseUrtuSegments(vals) ? d : null;
    }

    /**
     * The three parseSegN methods copy len bytes from start. They return null when len is not the
     * segment's fixed size, and otherwise the result of parseUrtuSegment for their index.
     */
    private final UrtuSegmentVal parseSeg0(final byte[] seg, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(seg, start, dat, 0, dat.length);

        if (len != SEG0_LEN) {
            return null;
        }

        return parseUrtuSegment(0, dat);
    }

    private final UrtuSegmentVal parseSeg1(final byte[] seg, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(seg, start, dat, 0, dat.length);

        if (len != SEG1_LEN) {
            return null;
        }

        return parseUrtuSegment(1, dat);
    }

    private final UrtuSegmentVal parseSeg2(final byte[] seg, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(seg, start, dat, 0, dat.length);

        if (len != SEG2_LEN) {
            return null;
        }

        return parseUrtuSegment(2, dat);
    }

    /* the frame starts at a device address followed by function code 3 and the byte count. */
    private final byte[] takeOffSegX(final byte[] src, final int len) {

        // The frame start is the first index whose next byte is 3 and whose following byte equals
        // len - 5, e.g. 0x22 for segment 2 (len 39); the byte at that index itself is not
        // examined.
        int idx = -1;
        for (int i = 0; i < src.length; i++) {
            if (i + 2 < src.length && 3 == src[i + 1] && (src[i + 2] & 0xFF) == len - 5) {
                idx = i;
                break;
            }
        }

        // null when no header is found or fewer than len bytes follow it; bytes after the frame
        // are dropped.
        if (idx == -1) return null;
        if (src.length - idx < len) return null;

        byte[] tmp = new byte[len];
        System.arraycopy(src, idx, tmp, 0, tmp.length);
        return tmp;
    }
}
