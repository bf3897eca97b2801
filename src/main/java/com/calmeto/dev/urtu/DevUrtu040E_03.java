/*
 * Builds the eleven fixed request frames for one device variant, then checks the eleven replies
 * and joins them into one 76-byte record that parse hands to a DevDataUrtu040E_01. A frame's
 * position in the list from datFetchCmds matches two things: the currCmd index that
 * checkFormat4Segment uses to check its reply, and the list position from which format copies that
 * reply's payload. Every received frame first passes through parseDatas, which strips the leading
 * 0xFE bytes, so all reply offsets here count from the stripped frame. fillCrc and checkCrc share
 * one rule: the checksum is the low byte of the sum of every byte after the 0xFE preamble and
 * before the checksum and end bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Each segment's payload goes to the inherited parseUrtuSegment, tagged with its segment index 0
 * to 10. This class supplies the frame layout, the segment sizes and the checksum.
 */
public class DevUrtu040E_03 extends DevUrtu {
    /**
     * Payload length in bytes of replies 3 through 10.
     */
    private final static int LEN4 = 4;
    /**
     * Bytes in a stripped reply beyond its payload: 14 before it, hence the start index
     * PREFIX_SUFFIX - 2, and 2 after it, which checkCrc reads as checksum and end byte. For
     * example, reply 0 must be 32 + 16 = 48 bytes.
     */
    private final static int PREFIX_SUFFIX = 16;

    /**
     * Payload length of replies 1 and 2.
     */
    private final static int LEN6 = 6;

    /**
     * Payload length of reply 0, the largest segment.
     */
    private final static int SEG0_LEN = 32;

    /**
     * Returns 11 request frames of 22 bytes each. The frames are identical except for the four
     * command bytes before the checksum. Each array is written with a 0x00 placeholder in its
     * checksum slot, which fillCrc overwrites in place before the frame is added.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String sn, byte devCode) {
        // List order is the contract with checkFormat4Segment and format: entry i is the request
        // whose reply is checked as currCmd i.
        ArrayList<byte[]> list = new ArrayList<byte[]>();
        // Layout: four 0xFE preamble bytes, 0x68, six fixed bytes, 0x68, the two bytes marked
        // below, four command bytes, checksum, then 0x16.
        byte[] segment = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x36, (byte) 0x37, (byte) 0x33, (byte) 0x37,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        // Must run before the frame is used. The sum covers indexes 4 to 19, so editing any byte
        // in that range needs no hand-computed checksum.
        fillCrc(segment);
        list.add(segment);
        // Frames 0 to 2 differ only in their first command byte: 0x36, 0x37 and 0x38.
        byte[] segment1 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x37, (byte) 0x37, (byte) 0x33, (byte) 0x37,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment1);
        list.add(segment1);
        byte[] segment2 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x38, (byte) 0x37, (byte) 0x33, (byte) 0x37,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment2);
        list.add(segment2);
        // From frame 3 to frame 10 only the third command byte changes, taking the values 0x33 to
        // 0x37 and then 0x3C to 0x3E.
        byte[] segment3 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x33, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment3);
        list.add(segment3);
        byte[] segment4 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x34, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment4);
        list.add(segment4);
        byte[] segment5 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x35, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment5);
        list.add(segment5);
        byte[] segment6 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x36, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment6);
        list.add(segment6);
        byte[] segment7 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x37, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment7);
        list.add(segment7);
        byte[] segment8 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x3C, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment8);
        list.add(segment8);
        byte[] segment9 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x3D, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment9);
        list.add(segment9);
        byte[] segment10 = new byte[]{
                (byte) 0xFE, (byte) 0xFE, (byte) 0xFE, (byte) 0xFE,
                (byte) 0x68, (byte) 0x73, (byte) 0x50, (byte) 0x73,
                (byte) 0x22,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x68,
                // @Length: 2 字节
                (byte) 0x11, (byte) 0x04,
                // 指令数据: @LEN 字节
                // 补充的数据格式
                (byte) 0x33, (byte) 0x33, (byte) 0x3E, (byte) 0x33,
                // 校验码: 1 字节
                (byte) 0x00,
                // 结束位: 1 字节
                (byte) 0x16
        };
        fillCrc(segment10);
        list.add(segment10);
        // New arrays are built on every call, so changing a returned frame does not affect later
        // calls.
        return list;
    }

    /**
     * Checks reply number currCmd against the length, checksum and segment parse expected for that
     * index. It returns true only if all three pass, and false for any currCmd outside 0 to 10. sn
     * appears only in debug log messages.
     */
    @Override
    public boolean checkFormat4Segment(String sn, int currCmd, byte[] segData) {
        // segIndex is post-incremented in every else-if test, so the branches match currCmd 0, 1,
        // 2 up to 10 in order. Inserting or reordering a branch shifts every later index.
        int segIndex = 0;
        if (currCmd == segIndex++) {
            // Strip the preamble first; the expected lengths, the checksum range and the payload
            // offset 14 all assume a stripped frame.
            byte[] allBytes = parseDatas(segData);
            // Reply 0 must be exactly 48 bytes, so a truncated or padded reply is rejected before
            // its checksum is read.
            if (allBytes.length != SEG0_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, SEG0_LEN + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            // checkCrc sums from index 0 here because the preamble is already gone. This matches
            // the index-4 start that fillCrc uses on unstripped request frames.
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            // The payload starts at PREFIX_SUFFIX - 2 = 14, so bytes 14 to 45 go to parseSeg0, and
            // bytes 46 and 47 are the checksum and end byte. A null result means parseUrtuSegment
            // rejected the content.
            if (parseSeg0(allBytes, PREFIX_SUFFIX - 2, SEG0_LEN) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            // The same three checks as reply 0, with reply 1's size and parser.
            byte[] allBytes = parseDatas(segData);
            // Replies 1 and 2 carry 6-byte payloads, so each must be 6 + 16 = 22 bytes.
            if (allBytes.length != LEN6 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN6 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            // Bytes 14 to 19 are parsed as segment 1.
            if (parseSeg1(allBytes, PREFIX_SUFFIX - 2, LEN6) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            // Reply 2 differs from reply 1 only in the parser it calls, and so in the segment
            // index.
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN6 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN6 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg2(allBytes, PREFIX_SUFFIX - 2, LEN6) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            // Replies 3 to 10 all carry 4-byte payloads and must be 20 bytes. Between these
            // branches only the parseSegN helper, and with it the segment index, differs.
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg3(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg4(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg5(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg6(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg7(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg8(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg9(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else if (currCmd == segIndex++) {
            byte[] allBytes = parseDatas(segData);
            if (allBytes.length != LEN4 + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", sn, LEN4 + PREFIX_SUFFIX, allBytes.length);
                }
                return false;
            }
            if (!checkCrc(allBytes)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", sn, Net.byte2HexStrSpace(allBytes));
                }
                return false;
            }
            if (parseSeg10(allBytes, PREFIX_SUFFIX - 2, LEN4) == null) {
                return false;
            }
        } else {
            // Any currCmd outside 0 to 10, negative values included, matches no branch.
            return false;
        }
        // Reached only after the selected branch passed its length, checksum and parse checks.
        return true;
    }

    /**
     * Joins the payloads of the 11 replies into one 76-byte array in reply order: reply 0 at
     * offset 0, replies 1 and 2 at 32 and 38, replies 3 to 10 at 44, 48 and so on up to 72.
     * Nothing is checked again here. The list must hold at least 11 frames that
     * checkFormat4Segment accepted, or get or arraycopy throws.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segmentsDatasRecv) {
        // 76 = SEG0_LEN + 2 × LEN6 + 8 × LEN4 = 32 + 12 + 32, the exact length that parse
        // requires.
        byte[] results = new byte[76];
        // The literal 14 equals PREFIX_SUFFIX - 2, the payload start that checkFormat4Segment
        // validated; the two must stay equal.
        System.arraycopy(parseDatas(segmentsDatasRecv.get(0)), 14, results, 0, SEG0_LEN);
        // Reply 1 follows directly after the 32 bytes of reply 0, and reply 2 follows it at 38.
        System.arraycopy(parseDatas(segmentsDatasRecv.get(1)), 14, results, SEG0_LEN, LEN6);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(2)), 14, results, SEG0_LEN + LEN6, LEN6);
        // Each 4-byte payload lands LEN4 further on. For example, reply 5 goes to 32 + 12 + 2 × 4
        // = 52.
        System.arraycopy(parseDatas(segmentsDatasRecv.get(3)), 14, results, SEG0_LEN + LEN6 * 2, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(4)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(5)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 2, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(6)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 3, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(7)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 4, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(8)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 5, LEN4);
        System.arraycopy(parseDatas(segmentsDatasRecv.get(9)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 6, LEN4);
        // Reply 10 fills the last four bytes, 72 to 75.
        System.arraycopy(parseDatas(segmentsDatasRecv.get(10)), 14, results, SEG0_LEN + LEN6 * 2 + LEN4 * 7, LEN4);
        return results;
    }

    /**
     * Accepts only a 76-byte array like the one format builds. Returns null for any other length,
     * or when the record's own segment parsing fails.
     */
    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != SEG0_LEN + LEN6 * 2 + LEN4 * 8) {
            return null;
        }
        // The record is built from this device object and the raw bytes.
        DevDataUrtu040E_01 devData = new DevDataUrtu040E_01(this, dat);
        // A failed parse is reported as null, so callers never receive a record that was only
        // partly filled.
        if (!devData.parseUrtuSegments(dat)) {
            return null;
        }
        return devData;
    }

    /**
     * Copies len bytes from startIndex into a new array and passes it to the inherited
     * parseUrtuSegment as segment 0. The call in checkFormat4Segment always passes 32, so a null
     * result comes from parseUrtuSegment.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int startIndex, int len) {
        byte[] datNew = new byte[len];
        // The copy runs before the length test, so if startIndex plus len runs past the array,
        // arraycopy throws instead of the method returning null.
        System.arraycopy(dat, startIndex, datNew, 0, len);

        // Guards the fixed payload size of segment 0, which equals SEG0_LEN.
        if (len != 32) {
            return null;
        }

        // The index 0 tells the inherited parser which segment layout to apply.
        return parseUrtuSegment(0, datNew);
    }

    /**
     * Same pattern as parseSeg0 for segment 1, with a 6-byte payload.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN6) {
            return null;
        }
        return parseUrtuSegment(1, d);
    }

    /**
     * Segment 2, 6-byte payload; only the index passed on sets it apart from parseSeg1.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN6) {
            return null;
        }
        return parseUrtuSegment(2, d);
    }

    /**
     * Segments 3 to 10 all follow this pattern with a 4-byte payload, each passing its own index
     * to parseUrtuSegment.
     */
    private final UrtuSegmentVal parseSeg3(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(3, d);
    }

    private final UrtuSegmentVal parseSeg4(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(4, d);
    }

    private final UrtuSegmentVal parseSeg5(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(5, d);
    }

    private final UrtuSegmentVal parseSeg6(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(6, d);
    }

    private final UrtuSegmentVal parseSeg7(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(7, d);
    }

    private final UrtuSegmentVal parseSeg8(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(8, d);
    }

    private final UrtuSegmentVal parseSeg9(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(9, d);
    }

    private final UrtuSegmentVal parseSeg10(byte[] dat, int startIndex, int len) {
        byte[] d = new byte[len];
        System.arraycopy(dat, startIndex, d, 0, len);
        if (len != LEN4) {
            return null;
        }
        return parseUrtuSegment(10, d);
    }


    /**
     * 指令填充CRC校验码
     *
     * 对除前四个 0xFE、校验码、结束符16 外的数据顺序累加，
     * 取累加和低字节填入校验码位置
     *
     */
    public final static void fillCrc(byte[] data) {
        // Summing starts at index 4, after the four 0xFE bytes, and stops before the last two
        // bytes. The frame must therefore have exactly four preamble bytes and end with the
        // checksum slot and then the end byte.
        int sum = 0;
        for (int i = 4; i < data.length - 2; i++) {
            sum += Net.byte2int(data[i]);
        }
        // Only the sum modulo 256 matters. For example, a sum of 0x305 gives 5, whose hex string
        // "5" is padded below to "05".
        String sumHex = Integer.toHexString(sum % 256);
        sumHex = sumHex.length() < 2 ? "0" + sumHex : sumHex;

        // Parsing the padded hex string back gives the same 0 to 255 value as sum % 256; the
        // string round trip does not change it.
        int sub = Integer.parseInt(sumHex, 16);
        byte[] subBytes = Net.int2byte(sub);
        // Copies element 3 of the Net.int2byte result into the slot just before the final byte,
        // overwriting the placeholder. The array passed in is changed in place and nothing is
        // returned.
        System.arraycopy(subBytes, 3, data, data.length - 2, 1);
    }

    /**
     * 校验data中除最后两个字节（校验码、结束符）外的累加和是否等于data中倒数第二个字节
     *
     * @return 校验是否通过。
     */
    public final boolean checkCrc(byte[] data) {
        // Unlike fillCrc, summing starts at index 0, so the frame's 0xFE preamble must already
        // have been removed by parseDatas. The array must have at least two bytes.
        int sum = 0;
        for (int i = 0; i < data.length - 2; i++) {
            sum += Net.byte2int(data[i]);
        }
        // Same low-byte rule as fillCrc: a sum of 788 gives 788 % 256 = 20, written "14" in hex.
        String sumHex = Integer.toHexString(sum % 256);
        sumHex = sumHex.length() < 2 ? "0" + sumHex : sumHex;

        // Compares the second-to-last byte with that value, so 0x14 must be stored there in the
        // example above. The final end byte is not examined.
        return Net.byte2int(data[data.length - 2]) == Integer.parseInt(sumHex, 16);
    }

    /**
     * Counts how many of the first five bytes equal 0xFE and returns a new array without that many
     * leading bytes. Matches are counted anywhere in indexes 0 to 4, and then that many bytes are
     * dropped from the front. The input must have at least five bytes, or the loop throws.
     */
    public final static byte[] parseDatas(byte[] datas) {
        int FE_LEN = 0;
        for (int i = 0; i < 5; i++) {
            if (Net.byte2int(datas[i]) == 0xFE) {
                FE_LEN++;
            }
        }
        // A reply with the four-byte preamble used in datFetchCmds loses four bytes. For example,
        // a 52-byte reply 0 becomes the 48 bytes that checkFormat4Segment requires.
        byte[] ret = new byte[datas.length - FE_LEN];
        // The input is left unchanged; callers get a separate array.
        System.arraycopy(datas, FE_LEN, ret, 0, datas.length - FE_LEN);
        return ret;
    }
}
