/*
 * Validates, joins and parses a two-segment device reading whose frames hold a payload, a two-byte
 * CRC and framing bytes. Each frame is laid out as one leading byte, the payload, the CRC and one
 * trailing byte. checkFormat4Segment requires the exact frame length and a matching CRC before
 * parsing the payload from offset 1. format concatenates the two payloads into a 138-byte block,
 * which parse hands to DevDataUrtu093Foym_01.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * (Segment 0) 传输数据
 * (Segment 1) 告警数据及信息,设备支持信息
 */

public class DevUrtu093Foym_01 extends DevUrtu {

    private static final int SEG0_LEN = 106;      // 去掉头尾后数据的长度（长度是不算校验）
    private static final int SEG1_LEN = 32;       // 去掉头尾后数据的长度（长度是不算校验）

    /**
     * Four bytes around each payload: one leading byte, then after the payload two CRC bytes and
     * one trailing byte.
     */
    private static final int PREFIX_SUFFIX = 4;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {

        ArrayList<byte[]> cmds = new ArrayList<>();

        // Entries are ordered by segment index 0 and 1; both are empty arrays.
        cmds.add(new byte[]{});

        cmds.add(new byte[]{});

        return cmds;

    }

    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {

        switch (seg) {
            case 0:
                // Segment 0 frames must be 110 bytes: 106 payload plus 4 framing.
                if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
                    }
                    return false;
                }
                // The length check above guarantees enough bytes for checkCrc to read the CRC at
                // length-3.
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseSeg0(dat, 1, SEG0_LEN) != null;
            case 1:
                // Segment 1 frames must be 36 bytes: 32 payload plus 4 framing.
                if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, dat.length);
                    }
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
                return parseSeg1(dat, 1, SEG1_LEN) != null;
            default:
                break;

        }

        return false;

    }

    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int Len) {
        // The payload is copied first, so a Len too large for dat throws before the length check
        // runs.
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (SEG0_LEN != Len) return null;
        return parseUrtuSegment(0, tempDat);
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int Len) {
        byte[] tempDat = new byte[Len];
        System.arraycopy(dat, offset, tempDat, 0, Len);
        if (SEG1_LEN != Len) return null;
        return parseUrtuSegment(1, tempDat);
    }

    @Override
    public byte[] format(ArrayList<byte[]> datMap) {

        // (110 + 36) - 8 = 138 bytes, which is SEG0_LEN + SEG1_LEN for frames that passed
        // checkFormat4Segment.
        byte[] dat = new byte[(datMap.get(0).length + datMap.get(1).length - PREFIX_SUFFIX * 2) ];      // 统计传输长度

        // Segment 0's payload takes bytes 0..105, and segment 1's payload starts right after it at
        // 106.
        System.arraycopy(datMap.get(0), 1, dat, 0, SEG0_LEN);                                          //去掉 0a 和 0d
        System.arraycopy(datMap.get(1), 1, dat, SEG0_LEN, SEG1_LEN);

        return dat;

    }

    @Override
    public DevData parse(byte[] dat) {

        // Only the 138-byte joined block is accepted; DevDataUrtu093Foym_01 failing to parse also
        // gives null.
        if (dat.length != (SEG0_LEN + SEG1_LEN)) return null;

        DevDataUrtu093Foym_01 devDat = new DevDataUrtu093Foym_01(this, dat);
        if(!devDat.parseUrtuSegments(dat))
            return null;
        return devDat;

    }

    /**
     * 检查crc正确性
     */
    public final boolean checkCrc(byte[] dat) {

        boolean b = false;
        // The CRC covers the frame from index 0, excluding the last three bytes (the two CRC bytes
        // and the trailer), so the leading byte is included.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        // the device sends crc bytes equal to 0x28, 0x0D or 0x0A incremented by one
        for (int i = 0; i < crc.length; i++) {
            // For example, a computed byte 0x0D becomes 0x0E, and 0x28 becomes 0x29, before the
            // comparison.
            if (crc[i] == 0x28 || crc[i] == 0x0D || crc[i] == 0x0A) {
                crc[i] += 0x01;
            }
        }

        // The received CRC occupies the two bytes just before the trailing byte; for a 110-byte
        // frame, those are indexes 107 and 108.
        short crc1 = Net.byte2short(dat, dat.length - 3);
        short crc2 = Net.byte2short(crc, 0);

        if (crc1 == crc2) b = true;

        return b;

    }



}
