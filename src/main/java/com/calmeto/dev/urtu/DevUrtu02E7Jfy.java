/*
 * Reads a device in two segments, configuration then data, each fetched with an 11-byte query that
 * names its block with two ASCII characters. checkFormat4Segment validates a reply by exact
 * length, checksum and a segment parse. format drops each reply's 7-byte header and 4-byte tail
 * and concatenates the payloads into 132 bytes, which parse wraps in DevDataUrtu02E7Jfy. The
 * checksum here is the two's complement of the byte sum.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02E7Jfy extends DevUrtu {

    private final static int CFG_LEN = 64;

    private final static int DAT_LEN = 68;

    /**
     * 7 header bytes plus a 4-byte tail whose first two bytes hold the checksum; full replies are
     * therefore 75 bytes for configuration and 79 for data.
     */
    private final static int PREFIX_SUFFIX = 11;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
        ArrayList<byte[]> cmds = new ArrayList<>();

        {
            // Layout: 0xA5 0xA5, 0x01, device address, ASCII '1' 'C', a zero, the checksum at 7-8,
            // then 0x0A 0x0D. '1' 'B' below selects the data block.
            byte[] cmd = new byte[]{(byte) 0xA5, (byte) 0xA5, 1, devaddr, '1', 'C', 0, (byte) 0, (byte) 0, 0xA,
                    0xD};

            // Checksum covers indices 0-6 and is written at cmd.length - 4 = 7.
            byte[] bs = Net.short2byte(crc(cmd));
            System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

            cmds.add(cmd);

            if (Log.isDebug())
                Log.debug("queryCfg pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        // dat
        {
            byte[] cmd = new byte[]{(byte) 0xA5, (byte) 0xA5, 1, devaddr, '1', 'B', 0, (byte) 0, (byte) 0, 0xA,
                    0xD};

            byte[] bs = Net.short2byte(crc(cmd));
            System.arraycopy(bs, 0, cmd, cmd.length - 4, bs.length);

            cmds.add(cmd);

            if (Log.isDebug())
                Log.debug("queryDat pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd));
        }

        return cmds;
    }

    @Override
    public final boolean checkFormat4Segment(String pn, int segmentSeq, byte[] bs) {
        if (segmentSeq == 0) {
            if (bs.length != PREFIX_SUFFIX + CFG_LEN) {
                if (Log.isDebug())
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            PREFIX_SUFFIX + CFG_LEN, bs.length);

                return false;
            }

            if (!checkCrc(bs)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

                return false;
            }

            // Payload starts at offset 7; a null parse result rejects the reply.
            UrtuSegmentVal val = parseCfg(bs, 7, CFG_LEN);
            if (val == null) {
                return false;
            } else {
                return true;
            }

        } else if (segmentSeq == 1) {
            if (bs.length != PREFIX_SUFFIX + DAT_LEN) {
                if (Log.isDebug())
                    Log.debug("dat segment length not match, pn: %s, need: %d, recv: %d", pn,
                            PREFIX_SUFFIX + DAT_LEN, bs.length);

                return false;
            }

            if (!checkCrc(bs)) {
                if (Log.isDebug())
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(bs));

                return false;
            }

            UrtuSegmentVal val = parseDat(bs, 7, DAT_LEN);
            if (val == null) {
                return false;
            } else {
                return true;
            }

        } else
            return false;
    }

    @Override
    public final byte[] format(ArrayList<byte[]> segments) {
        // 132 bytes once both replies have passed the exact length checks (75 + 79 - 22).
        byte[] bs = new byte[segments.get(0).length + segments.get(1).length - PREFIX_SUFFIX * 2];

        // Configuration fills bytes 0-63 and data fills 64-131, matching segment indices 0 and 1
        // given to parseUrtuSegment.
        System.arraycopy(segments.get(0), 7, bs, 0, CFG_LEN);
        System.arraycopy(segments.get(1), 7, bs, CFG_LEN, DAT_LEN);

        return bs;
    }

    @Override
    public final DevData parse(byte[] dat) {
        if (dat.length != CFG_LEN + DAT_LEN)
            return null;

        DevDataUrtu02E7Jfy data = new DevDataUrtu02E7Jfy(this, dat);
        if (!data.parseUrtuSegments(dat))
            return null;

        return data;
    }

    private final UrtuSegmentVal parseCfg(byte[] data, int offset, int len) {
        byte[] section = new byte[len];
        System.arraycopy(data, offset, section, 0, len);

        if (len != CFG_LEN)
            return null;

        return parseUrtuSegment(0, section);
    }

    private final UrtuSegmentVal parseDat(byte[] data, int offset, int len) {
        byte[] section = new byte[len];
        System.arraycopy(data, offset, section, 0, len);

        if (len != DAT_LEN)
            return null;

        return parseUrtuSegment(1, section);
    }

    public final static boolean checkCrc(byte[] dat) {
        int crc = crc(dat);

        int expectedCrc = Net.byte2short(dat, dat.length - 4);

        return crc == expectedCrc;
    }

    /**
     * Adds the bytes before the last four into a short, letting it wrap, then negates it so that
     * byte sum plus checksum is 0 modulo 65536. For example, a sum of 0x0150 gives 0xFEB0.
     */
    public static short crc(byte[] pdu) {
        short crc = 0;

        for (int i = 0; i < pdu.length - 4; i++) {
            crc += Net.byte2int(pdu[i]);
        }

        crc = (short) (~(crc) + 1);
        return crc;
    }

}
