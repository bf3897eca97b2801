/*
 * Validates, joins and parses a four-segment device reading: rating plate, real-time data, a
 * one-byte mode flag and alarms. Each segment arrives as a frame of one leading byte, the payload,
 * a two-byte CRC and one trailing byte. checkFormat4Segment checks each frame's exact length and
 * CRC, then parses its payload through the matching helper with segment index 0 to 3. format
 * concatenates the four payloads into a 232-byte block, which parse passes to
 * DevDataUrtu0946Soro001.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * (Segment 0) 铭牌信息
 * (Segment 1) 实时数据
 * (Segment 2) 模式标识
 * (Segment 3) 告警数据
 */

public class DevUrtu0946Soro001 extends DevUrtu {

    private static final int RAT_LEN = 94;      // 去掉头尾后数据的长度（长度是不算校验）
    private static final int DAT_LEN = 106;     // 去掉头尾后数据的长度（长度是不算校验）
    private static final int MOD_LEN = 1;       // 去掉头尾后数据的长度（长度是不算校验）
    private static final int WAR_LEN = 31;      // 去掉头尾后数据的长度（长度是不算校验）

    /**
     * One leading byte, plus two CRC bytes and one trailing byte after each payload.
     */
    private static final int PREFIX_SUFFIX = 4;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {

        // Four entries whose positions match segment indexes 0 to 3; each entry is an empty array.
        ArrayList<byte[]> cmds = new ArrayList<>();

        cmds.add(new byte[]{});

        cmds.add(new byte[]{});

        cmds.add(new byte[]{});

        cmds.add(new byte[]{});

        return cmds;

    }

    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {

        switch (seg) {
            case 0:
                // The rating frame must be 98 bytes (94 + 4); other lengths are logged with the
                // raw bytes and rejected.
                if (dat.length != RAT_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                // CRC is checked only after the length test, which ensures the frame is long
                // enough for checkCrc to read its CRC bytes.
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseRatingInfo(dat, 1, RAT_LEN) != null;
            case 1:
                // The real-time data frame must be 110 bytes (106 + 4).
                if (dat.length != DAT_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseDat(dat, 1, DAT_LEN) != null;
            case 2:
                // The mode frame is 5 bytes: leading byte, one payload byte at index 1, CRC at
                // indexes 2 and 3, and the trailing byte at index 4.
                if (dat.length != MOD_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseMod(dat, 1, MOD_LEN) != null;
            case 3:
                // The alarm frame must be 35 bytes (31 + 4).
                if (dat.length != WAR_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("length not match, pn: %s, seg: %d, dat(%d): %s", pn, seg, dat.length, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseWar(dat, 1, WAR_LEN) != null;
            default:
                break;

        }

        return false;

    }

    @Override
    public byte[] format(ArrayList<byte[]> datMap) {

        // Each frame loses its 4 framing bytes: 98 + 110 + 5 + 35 - 16 = 232 bytes, equal to the
        // sum of the four payload lengths.
        byte[] dat = new byte[datMap.get(0).length + datMap.get(1).length
                + datMap.get(2).length + datMap.get(3).length - PREFIX_SUFFIX * 4];  // 统计传输长度

        // Payload offsets in the block are 0 for rating, 94 for data, 200 for mode and 201 for
        // alarms; parse and DevDataUrtu0946Soro001 read this order.
        System.arraycopy(datMap.get(0), 1, dat, 0, RAT_LEN);
        System.arraycopy(datMap.get(1), 1, dat, RAT_LEN, DAT_LEN);
        System.arraycopy(datMap.get(2), 1, dat, RAT_LEN + DAT_LEN, MOD_LEN);
        System.arraycopy(datMap.get(3), 1, dat, RAT_LEN + DAT_LEN + MOD_LEN, WAR_LEN);                                   //去掉 0a 和 0d

        return dat;

    }

    @Override
    public DevData parse(byte[] dat) {

        // Only the 232-byte block built by format is accepted.
        if (dat.length != (RAT_LEN + DAT_LEN + MOD_LEN + WAR_LEN)) return null;

        DevDataUrtu0946Soro001 devDat = new DevDataUrtu0946Soro001(this, dat);
        if(!devDat.parseUrtuSegments(dat))
            return null;
        return devDat;

    }

    /**
     * Each helper copies Len bytes from offset and then calls parseUrtuSegment with its own fixed
     * segment index: 0 here, then 1, 2 and 3 in the helpers below.
     */
    private final UrtuSegmentVal parseRatingInfo(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (RAT_LEN != Len) return null;
        return parseUrtuSegment(0, tempDat);
    }

    private final UrtuSegmentVal parseDat(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (DAT_LEN != Len) return null;
        return parseUrtuSegment(1, tempDat);
    }

    private final UrtuSegmentVal parseMod(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (MOD_LEN != Len) return null;
        return parseUrtuSegment(2, tempDat);
    }

    private final UrtuSegmentVal parseWar(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (WAR_LEN != Len) return null;
        return parseUrtuSegment(3, tempDat);
    }

    /**
     * 检查crc正确性
     */
    public final boolean checkCrc(byte[] dat) {

        boolean b = false;
        // The CRC is computed over every byte except the last three, so the leading byte is
        // covered but the CRC and trailing byte are not.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        // the device sends crc bytes equal to 0x28, 0x0D or 0x0A incremented by one
        for (int i = 0; i < crc.length; i++) {
            // For example, computed bytes 0x0A and 0x41 are compared as 0x0B and 0x41.
            if (crc[i] == 0x28 || crc[i] == 0x0D || crc[i] == 0x0A) {
                crc[i] += 0x01;
            }
        }

        // The received CRC is read from the two bytes before the trailer; in the 5-byte mode
        // frame, those are indexes 2 and 3.
        short crc1 = Net.byte2short(dat, dat.length - 3);
        short crc2 = Net.byte2short(crc, 0);

        if (crc1 == crc2) b = true;

        return b;

    }



}
