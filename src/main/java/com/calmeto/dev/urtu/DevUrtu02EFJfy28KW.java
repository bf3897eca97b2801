/*
 * Queries a device for a configuration block and a data block with two fixed 11-byte frames. Each
 * reply is checked by exact length and an additive checksum, and the two payloads are joined into
 * one 112-byte block for parsing. checkFormat4Segment treats segment 0 as the configuration reply
 * and 1 as the data reply, matching the order datFetchCmds returns. format copies from fixed
 * offsets, so it expects replies that passed that check.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EFJfy28KW extends DevUrtu {

    /**
     * Each frame wraps its payload in 11 bytes: 7 before it, so the payload starts at index 7, and
     * 4 after it, the 2 checksum bytes followed by 0A 0D.
     */
    private static final int PREFIX_SUFFIX = 11;
    private static final int CFG_LEN = 64;
    private static final int DAT_LEN = 48;

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<>();

        // A query has no payload, so its checksum covers the first 7 bytes and lands in bytes 7-8,
        // just before the 0A 0D tail; the 'C' frame is logged as the configuration query.
        byte[] cmd = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x01, devAddr, '1', 'C', 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc = Net.short2byte(crc(cmd));
        System.arraycopy(crc, 0, cmd, 7, 2);
        list.add(cmd);
        if (Log.isDebug()) {
            Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        byte[] cmd1 = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x01, devAddr, '1', 'B', 0x00, 0x00, 0x00, 0x0A, 0x0D};
        byte[] crc1 = Net.short2byte(crc(cmd1));
        System.arraycopy(crc1, 0, cmd1, 7, 2);
        list.add(cmd1);
        if (Log.isDebug()) {
            Log.debug("queryData pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
        }

        return list;
    }

    @Override
    public final boolean checkFormat4Segment(final String pn, final int seg, final byte[] dat) {
        if (seg == 0) {
            // Lengths must match exactly: 75 bytes for the configuration reply, 59 for the data
            // reply, with no search for a frame start.
            if (dat.length != CFG_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, CFG_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseCfg(dat, 7, CFG_LEN);

        } else if (seg == 1) {
            if (dat.length != DAT_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d", pn, DAT_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            return null != parseDat(dat, 7, DAT_LEN);
        }

        return false;
    }

    @Override
    public final byte[] format(final ArrayList<byte[]> vals) {
        // With both lengths checked, the array is 64 + 48 = 112 bytes: configuration first, then
        // data at offset 64.
        byte[] dat = new byte[vals.get(0).length - PREFIX_SUFFIX + vals.get(1).length - PREFIX_SUFFIX];
        System.arraycopy(vals.get(0), 7, dat, 0, CFG_LEN);
        System.arraycopy(vals.get(1), 7, dat, CFG_LEN, DAT_LEN);
        return dat;
    }

    @Override
    public final DevData parse(final byte[] vals) {

        if (vals.length != CFG_LEN + DAT_LEN) {
            return null;
        }

        DevDataUrtu02F1Jfy d = new DevDataUrtu02F1Jfy(this, vals);
        return d.parseUrtuSegments(vals) ? d : null;
    }

    private final UrtuSegmentVal parseCfg(final byte[] src, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(src, start, dat, 0, dat.length);

        if (len != CFG_LEN) {
            return null;
        }

        return parseUrtuSegment(0, dat);
    }

    private final UrtuSegmentVal parseDat(final byte[] src, final int start, final int len) {

        byte[] dat = new byte[len];
        System.arraycopy(src, start, dat, 0, dat.length);

        if (len != DAT_LEN) {
            return null;
        }

        return parseUrtuSegment(1, dat);
    }

    /**
     * The stored checksum is read at length - 4, right before the 0A 0D tail, which is index 7 in
     * an 11-byte query.
     */
    public static final boolean checkCrc(final byte[] buf) {

        short crc = crc(buf);
        short crc1 = Net.byte2short(buf, buf.length - 4);
        return crc == crc1;
    }

    public static short crc(final byte[] buf) {

        // Returns the negated 16-bit sum of the Net.byte2int values of every byte before the last
        // four, so sum plus checksum wraps to 0; e.g. a sum of 0x0150 gives 0xFEB0.
        short sum = 0;
        for (int i = 0; i < buf.length - 4; i++) {
            sum += Net.byte2int(buf[i]);
        }

        return (short) (~sum + 1);
    }
}
