/*
 * Sends two fixed 11-byte queries, logged as configuration and data, and checks each reply by
 * exact length and an additive checksum. It then concatenates both payloads into a 112-byte block
 * that parse hands to DevDataUrtu02F1Jfy. The segment index passed to checkFormat4Segment must
 * follow the list order from datFetchCmds: 0 for configuration, 1 for data.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02F1Jfy extends DevUrtu {

    /**
     * Payloads sit between 7 leading bytes and 4 trailing ones (2 checksum bytes, then 0A 0D), so
     * replies are 75 and 59 bytes.
     */
    private static final int PREFIX_SUFFIX = 11;
    private static final int CFG_LEN = 64;
    private static final int DAT_LEN = 48;

    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<>();

        // With no payload, the checksum spans bytes 0-6 and is written to bytes 7-8; the two
        // queries differ only in the 'C' and 'B' byte.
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
            // Exact lengths are required, and a reply passes only if its checksum matches and
            // parseUrtuSegment accepts the payload at index 7.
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
        // Given checked replies the result is 112 bytes: the 64 configuration bytes, then the 48
        // data bytes from offset 64.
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

    public static final boolean checkCrc(final byte[] buf) {

        short crc = crc(buf);
        // Reads the stored checksum from length - 4, just ahead of the 0A 0D tail.
        short crc1 = Net.byte2short(buf, buf.length - 4);
        return crc == crc1;
    }

    public static short crc(final byte[] buf) {

        // Sums the Net.byte2int values of all bytes but the last four in a 16-bit short and
        // returns its two's-complement negation, so the sum plus the checksum wraps to 0; e.g. a
        // sum of 0x0150 gives 0xFEB0.
        short sum = 0;
        for (int i = 0; i < buf.length - 4; i++) {
            sum += Net.byte2int(buf[i]);
        }

        return (short) (~sum + 1);
    }
}
