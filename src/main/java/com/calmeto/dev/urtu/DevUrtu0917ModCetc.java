/*
 * Validates and assembles a device configuration split into twenty fixed-size segments, each
 * fetched as its own text frame in which binary bytes travel as pairs of ASCII hex digits.
 * datFetchCmds lists one command per segment in index order, and checkFormat4Segment checks each
 * reply: it decodes it, matches its length against the SEGn_LEN table, verifies a 16-bit checksum
 * over the text bytes and test-parses the payload. format then cuts the payloads out of all twenty
 * replies and joins them into one 843-byte block, which parse turns into a DevDataUrtu0917ModCetc.
 * The static helpers encode and decode the hex text and wrap results between 0x7E and 0x0D.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Extends DevUrtu for the parseUrtuSegment call that turns a segment index and its payload into an
 * UrtuSegmentVal; the only state declared here is the constant segment-length table.
 */
public class DevUrtu0917ModCetc extends DevUrtu {

    /**
     * Payload length in bytes of segment 0; SEGn_LEN is the payload size of segment n, and the
     * twenty sizes add up to 843, the exact length parse accepts and format produces. A decoded
     * reply for segment n must be SEGn_LEN + 10 bytes long, so this one needs 17.
     */
    private static final int	SEG0_LEN			=	7	;
    private static final int	SEG1_LEN			=	50	;
    private static final int	SEG2_LEN			=	94	;
    private static final int	SEG3_LEN			=	10	;
    private static final int	SEG4_LEN			=	32	;
    private static final int	SEG5_LEN			=	22	;
    private static final int	SEG6_LEN			=	22	;
    /**
     * Segment 7 payload; it starts at byte 7+50+94+10+32+22+22 = 237 of the joined block built by
     * format.
     */
    private static final int	SEG7_LEN			=	105	;
    private static final int	SEG8_LEN			=	72	;
    private static final int	SEG9_LEN			=	77	;
    private static final int	SEG10_LEN			=	43	;
    private static final int	SEG11_LEN			=	6	;
    private static final int	SEG12_LEN			=	2	;
    private static final int	SEG13_LEN			=	2	;
    private static final int	SEG14_LEN			=	2	;
    private static final int	SEG15_LEN			=	102	;
    /**
     * A one-byte payload still needs an 11-byte decoded frame: nine decoded bytes between the
     * markers, eighteen text bytes, so the raw reply is 20 bytes.
     */
    private static final int	SEG16_LEN			=	1	;
    private static final int	SEG17_LEN			=	36	;
    private static final int	SEG18_LEN			=	29	;
    /**
     * Largest segment; it fills bytes 714 to 842 of the joined block, ending exactly at the
     * 843-byte total.
     */
    private static final int	SEG19_LEN			=	129	;

    /**
     * The 10 splits as 7 leading bytes in a decoded frame (the 0x7E marker plus six bytes before
     * the payload, hence source offset 7 everywhere) and 3 trailing bytes (two bytes, then 0x0D).
     */
    private static final int PREFIX_SUFFIX = 10; //公共前缀和后缀的长度

    /**
     * 当前pn配置文件拉取指令
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
        // List position is the segment number: format reads datList index n as segment n, so
        // reordering these entries changes which reply is taken for which segment.
        ArrayList<byte[]> cmdList = new ArrayList<byte[]>();
        byte[] cmd=fillCrc(new byte[] {});
        byte[] cmd_1=fillCrc(new byte[] {});
        byte[] cmd_2=fillCrc(new byte[] {});
        byte[] cmd_3=fillCrc(new byte[] {});
        byte[] cmd_4=fillCrc(new byte[] {});
        byte[] cmd_5=fillCrc(new byte[] {});
        byte[] cmd_6=fillCrc(new byte[] {});
        byte[] cmd_7=fillCrc(new byte[] {});
        byte[] cmd_8=fillCrc(new byte[] {});
        byte[] cmd_9=fillCrc(new byte[] {});
        byte[] cmd_10=fillCrc(new byte[] {});
        byte[] cmd_11=fillCrc(new byte[] {});
        byte[] cmd_12=fillCrc(new byte[] {});
        byte[] cmd_13=fillCrc(new byte[] {});
        byte[] cmd_14=fillCrc(new byte[] {});
        byte[] cmd_15=fillCrc(new byte[] {});
        byte[] cmd_16=fillCrc(new byte[] {});
        byte[] cmd_17=fillCrc(new byte[] {});
        byte[] cmd_18=fillCrc(new byte[] {});
        byte[] cmd_19=fillCrc(new byte[] {});

        // Added in ascending order 0 to 19, matching the segIndex values checkFormat4Segment
        // accepts.
        cmdList.add(cmd);
        cmdList.add(cmd_1);
        cmdList.add(cmd_2);
        cmdList.add(cmd_3);
        cmdList.add(cmd_4);
        cmdList.add(cmd_5);
        cmdList.add(cmd_6);
        cmdList.add(cmd_7);
        cmdList.add(cmd_8);
        cmdList.add(cmd_9);
        cmdList.add(cmd_10);
        cmdList.add(cmd_11);
        cmdList.add(cmd_12);
        cmdList.add(cmd_13);
        cmdList.add(cmd_14);
        cmdList.add(cmd_15);
        cmdList.add(cmd_16);
        cmdList.add(cmd_17);
        cmdList.add(cmd_18);
        cmdList.add(cmd_19);

        // Always twenty entries, one per segment.
        return cmdList;
    }

    /**
     * Returns true only when a raw reply for segment segIndex passes four checks in order:
     * non-empty and of even length, decoded length equal to that segment's SEGn_LEN + 10, checksum
     * over the raw text bytes, and a non-null parse of the payload. The parsed UrtuSegmentVal is
     * used only for that null test and is not kept; any segIndex outside 0 to 19 yields false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] dat) {
        // A missing reply fails before any decoding is attempted.
        if (dat == null ) {
            if (Log.isDebug()) {
                Log.debug("Return data is empty, pn: %s", pn);
            }
            return false;
        } else {
            byte[] dst=null;
            String str = Net.byte2HexStr(dat);
            // Rejects a reply whose hex text is empty, with the same log message as a null reply.
            if ("".equals(Net.byte2HexStr(dat))) {
                if (Log.isDebug()) {
                    Log.debug("Return data is empty, pn: %s", pn);
                }
                return false;
            }

            // Dropping the two outer bytes leaves length - 2 text bytes, which parseData needs in
            // pairs; an odd length would make parseData return null and parseDatas fail. Example:
            // a 32-byte reply leaves 30 text bytes that decode to 15.
            if (dat.length % 2 != 0) {
                if (Log.isDebug()) {
                    Log.debug("frame length not match, pn: %s, recv: %d", pn, dat.length);
                }
                return false;
            }
            // dst holds 0x7E, six leading bytes, the payload, two trailing bytes and 0x0D, all in
            // binary, so its length is (dat.length - 2) / 2 + 2.
            dst = parseDatas(dat);
            // Every branch follows the same steps with its own length constant and parseSegN
            // method; only the selection by segIndex differs.
            if (segIndex == 0) {
                // Segment 0 needs 7 + 10 = 17 decoded bytes, which means a raw reply of 2 + 15 * 2
                // = 32 bytes. The length check runs first so the checksum and the offset-7 copy
                // never see a frame of the wrong size.
                if (dst.length != (SEG0_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+10, dat.length);
                    }
                    return false;
                }

                // The checksum is taken on dat, not dst, because it covers the text bytes as
                // received and is itself stored as four text bytes near the end.
                boolean ok = checkCrc(dat);
                if (ok == true) {
                    // Offset 7 skips the 0x7E marker and the six leading bytes; the payload then
                    // ends three bytes before the end of dst.
                    UrtuSegmentVal seg_0 = parseSeg0(dst, 7, SEG0_LEN);
                    if (seg_0 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 1) {
                if (dst.length != (SEG1_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_1 = parseSeg1(dst, 7, SEG1_LEN);
                    if (seg_1 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 2) {
                // Segment 2: 94 + 10 = 104 decoded bytes, from a raw reply of 2 + 102 * 2 = 206
                // bytes.
                if (dst.length != (SEG2_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_2 = parseSeg2(dst, 7, SEG2_LEN);
                    if (seg_2 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 3) {
                if (dst.length != (SEG3_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_3 = parseSeg3(dst, 7, SEG3_LEN);
                    if (seg_3 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 4) {
                // Segment 4: 42 decoded bytes, so the raw reply must be 2 + 40 * 2 = 82 bytes.
                if (dst.length != (SEG4_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_4 = parseSeg4(dst, 7, SEG4_LEN);
                    if (seg_4 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 5) {
                if (dst.length != (SEG5_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_5 = parseSeg5(dst, 7, SEG5_LEN);
                    if (seg_5 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 6) {
                if (dst.length != (SEG6_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_6 = parseSeg6(dst, 7, SEG6_LEN);
                    if (seg_6 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 7) {
                // Segment 7: 115 decoded bytes, from a raw reply of 2 + 113 * 2 = 228 bytes.
                if (dst.length != (SEG7_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_7 = parseSeg7(dst, 7, SEG7_LEN);
                    if (seg_7 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 8) {
                if (dst.length != (SEG8_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_8 = parseSeg8(dst, 7, SEG8_LEN);
                    if (seg_8 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 9) {
                if (dst.length != (SEG9_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_9 = parseSeg9(dst, 7, SEG9_LEN);
                    if (seg_9 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 10) {
                if (dst.length != (SEG10_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG10_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_10 = parseSeg10(dst, 7, SEG10_LEN);
                    if (seg_10 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 11) {
                // Segment 11: 16 decoded bytes, from a raw reply of 2 + 14 * 2 = 30 bytes.
                if (dst.length != (SEG11_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG11_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_11 = parseSeg11(dst, 7, SEG11_LEN);
                    if (seg_11 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 12) {
                if (dst.length != (SEG12_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG12_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_12 = parseSeg12(dst, 7, SEG12_LEN);
                    if (seg_12 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 13) {
                if (dst.length != (SEG13_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG13_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_13 = parseSeg13(dst, 7, SEG13_LEN);
                    if (seg_13 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 14) {
                if (dst.length != (SEG14_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG14_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_14 = parseSeg14(dst, 7, SEG14_LEN);
                    if (seg_14 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 15) {
                // Segment 15: 112 decoded bytes, from a raw reply of 2 + 110 * 2 = 222 bytes.
                if (dst.length != (SEG15_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG15_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_15 = parseSeg15(dst, 7, SEG15_LEN);
                    if (seg_15 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 16) {
                if (dst.length != (SEG16_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG16_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_16 = parseSeg16(dst, 7, SEG16_LEN);
                    if (seg_16 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 17) {
                if (dst.length != (SEG17_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG17_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_17 = parseSeg17(dst, 7, SEG17_LEN);
                    if (seg_17 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 18) {
                if (dst.length != (SEG18_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG18_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_18 = parseSeg18(dst, 7, SEG18_LEN);
                    if (seg_18 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else if (segIndex == 19) {
                // Segment 19, the largest: 139 decoded bytes, from a raw reply of 2 + 137 * 2 =
                // 276 bytes.
                if (dst.length != (SEG19_LEN+10)) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG19_LEN+10, dat.length);
                    }
                    return false;
                }

                boolean ok = checkCrc(dat);
                if (ok == true) {
                    UrtuSegmentVal seg_19 = parseSeg19(dst, 7, SEG19_LEN);
                    if (seg_19 == null) {
                        return false;
                    }
                } else {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    }
                    return false;
                }
            } else {
                return false;
            }
        }

        // Reached only when the selected branch passed all its checks; nothing from the reply is
        // stored.
        return true;
    }

    /**
     * Joins the payloads of the first twenty raw replies in datList, taken in segment order, into
     * one block. It runs no checks of its own, so each entry should already have passed
     * checkFormat4Segment for its index; a list shorter than twenty or a frame that decodes too
     * short ends in an exception from get or System.arraycopy.
     */
    @Override
    public byte[] format(ArrayList<byte[]> datList) {
        // Size is the sum of the twenty decoded frame lengths minus 10 framing bytes per frame.
        // With frames of the checked sizes this is (7+10) + (50+10) + ... + (129+10) - 200 = 843.
        byte[] sum_dst=new byte[parseDatas(datList.get(0)).length+parseDatas(datList.get(1)).length+parseDatas(datList.get(2)).length+parseDatas(datList.get(3)).length
                +parseDatas(datList.get(4)).length+parseDatas(datList.get(5)).length+parseDatas(datList.get(6)).length+parseDatas(datList.get(7)).length
                +parseDatas(datList.get(8)).length+parseDatas(datList.get(9)).length+parseDatas(datList.get(10)).length+parseDatas(datList.get(11)).length
                +parseDatas(datList.get(12)).length+parseDatas(datList.get(13)).length+parseDatas(datList.get(14)).length+parseDatas(datList.get(15)).length
                +parseDatas(datList.get(16)).length+parseDatas(datList.get(17)).length+parseDatas(datList.get(18)).length+parseDatas(datList.get(19)).length
                - PREFIX_SUFFIX*20];
        // Each copy starts at source offset 7, past the marker and six leading bytes, and lands
        // where the previous segments end: segment 0 fills bytes 0 to 6, segment 1 starts at 7,
        // segment 2 at 57. Each call decodes its frame again with parseDatas.
        System.arraycopy(parseDatas(datList.get(0)),7,sum_dst,0,SEG0_LEN);
        System.arraycopy(parseDatas(datList.get(1)),7,sum_dst,0+SEG0_LEN,SEG1_LEN);
        System.arraycopy(parseDatas(datList.get(2)),7,sum_dst,0+SEG0_LEN+SEG1_LEN,SEG2_LEN);
        System.arraycopy(parseDatas(datList.get(3)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN,SEG3_LEN);
        System.arraycopy(parseDatas(datList.get(4)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN,SEG4_LEN);
        System.arraycopy(parseDatas(datList.get(5)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN,SEG5_LEN);
        System.arraycopy(parseDatas(datList.get(6)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN,SEG6_LEN);
        System.arraycopy(parseDatas(datList.get(7)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN,SEG7_LEN);
        System.arraycopy(parseDatas(datList.get(8)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN,SEG8_LEN);
        System.arraycopy(parseDatas(datList.get(9)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN,SEG9_LEN);
        System.arraycopy(parseDatas(datList.get(10)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN,SEG10_LEN);
        System.arraycopy(parseDatas(datList.get(11)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN,SEG11_LEN);
        System.arraycopy(parseDatas(datList.get(12)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN,SEG12_LEN);
        System.arraycopy(parseDatas(datList.get(13)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN,SEG13_LEN);
        System.arraycopy(parseDatas(datList.get(14)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN,SEG14_LEN);
        System.arraycopy(parseDatas(datList.get(15)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN,SEG15_LEN);
        System.arraycopy(parseDatas(datList.get(16)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN+SEG15_LEN,SEG16_LEN);
        System.arraycopy(parseDatas(datList.get(17)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN+SEG15_LEN+SEG16_LEN,SEG17_LEN);
        System.arraycopy(parseDatas(datList.get(18)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN+SEG15_LEN+SEG16_LEN+SEG17_LEN,SEG18_LEN);
        // Segment 19 starts at 714 and ends at 843, the full length parse expects.
        System.arraycopy(parseDatas(datList.get(19)),7,sum_dst,0+SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN+SEG15_LEN+SEG16_LEN+SEG17_LEN+SEG18_LEN,SEG19_LEN);

        return sum_dst;
    }

    /**
     * Builds the device data from the joined block format produces. Any length other than the
     * 843-byte segment total returns null without parsing.
     */
    @Override
    public DevData parse(byte[] pdu) {
        if (pdu.length !=(SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG4_LEN+SEG5_LEN+SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN+SEG11_LEN+SEG12_LEN+SEG13_LEN+SEG14_LEN+SEG15_LEN
                +SEG16_LEN+SEG17_LEN+SEG18_LEN+SEG19_LEN))
            return null;

        // The DevDataUrtu0917ModCetc wrapper does the per-segment parsing through
        // parseUrtuSegments; a false result becomes null here, so callers see null for both a
        // wrong length and a failed parse.
        DevDataUrtu0917ModCetc ret = new DevDataUrtu0917ModCetc(this, pdu);
        if (ret.parseUrtuSegments(pdu))  return ret;

        return null;
    }


    /**
     * Copies SegLenct1 bytes from dst at SegOffset into a new array and passes it to
     * parseUrtuSegment with segment index 0. The copy happens before the length test, so dst must
     * hold at least SegOffset + SegLenct1 bytes or System.arraycopy throws; checkFormat4Segment
     * ensures this through its SEG0_LEN + 10 length check. A length other than SEG0_LEN returns
     * null, as does a null result from parseUrtuSegment.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG0_LEN) {
            return null;
        }
        return parseUrtuSegment(0, segment);
    }
    /**
     * Same steps as parseSeg0 for segment 1; with offset 7 the 50-byte payload is dst[7] to
     * dst[56].
     */
    private final UrtuSegmentVal parseSeg1(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG1_LEN) {
            return null;
        }
        return parseUrtuSegment(1, segment);
    }
    /**
     * Segment 2 variant; the 94 payload bytes run from dst[7] to dst[100] of a 104-byte frame.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG2_LEN) {
            return null;
        }
        return parseUrtuSegment(2, segment);
    }
    private final UrtuSegmentVal parseSeg3(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG3_LEN) {
            return null;
        }
        return parseUrtuSegment(3, segment);
    }
    private final UrtuSegmentVal parseSeg4(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG4_LEN) {
            return null;
        }
        return parseUrtuSegment(4, segment);
    }
    private final UrtuSegmentVal parseSeg5(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG5_LEN) {
            return null;
        }
        return parseUrtuSegment(5, segment);
    }
    private final UrtuSegmentVal parseSeg6(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG6_LEN) {
            return null;
        }
        return parseUrtuSegment(6, segment);
    }
    /**
     * Segment 7 variant; 105 payload bytes from dst[7] to dst[111], leaving three trailing bytes
     * of the 115-byte frame.
     */
    private final UrtuSegmentVal parseSeg7(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG7_LEN) {
            return null;
        }
        return parseUrtuSegment(7, segment);
    }
    private final UrtuSegmentVal parseSeg8(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG8_LEN) {
            return null;
        }
        return parseUrtuSegment(8, segment);
    }
    private final UrtuSegmentVal parseSeg9(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG9_LEN) {
            return null;
        }
        return parseUrtuSegment(9, segment);
    }
    private final UrtuSegmentVal parseSeg10(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG10_LEN) {
            return null;
        }
        return parseUrtuSegment(10, segment);
    }
    private final UrtuSegmentVal parseSeg11(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG11_LEN) {
            return null;
        }
        return parseUrtuSegment(11, segment);
    }
    private final UrtuSegmentVal parseSeg12(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG12_LEN) {
            return null;
        }
        return parseUrtuSegment(12, segment);
    }
    private final UrtuSegmentVal parseSeg13(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG13_LEN) {
            return null;
        }
        return parseUrtuSegment(13, segment);
    }
    private final UrtuSegmentVal parseSeg14(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG14_LEN) {
            return null;
        }
        return parseUrtuSegment(14, segment);
    }
    private final UrtuSegmentVal parseSeg15(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG15_LEN) {
            return null;
        }
        return parseUrtuSegment(15, segment);
    }
    /**
     * Segment 16 variant; the single payload byte is dst[7].
     */
    private final UrtuSegmentVal parseSeg16(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG16_LEN) {
            return null;
        }
        return parseUrtuSegment(16, segment);
    }
    private final UrtuSegmentVal parseSeg17(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG17_LEN) {
            return null;
        }
        return parseUrtuSegment(17, segment);
    }
    private final UrtuSegmentVal parseSeg18(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG18_LEN) {
            return null;
        }
        return parseUrtuSegment(18, segment);
    }
    /**
     * Segment 19 variant; 129 payload bytes from dst[7] to dst[135] of a 139-byte frame.
     */
    private final UrtuSegmentVal parseSeg19(byte[] dst, int SegOffset, int SegLenct1) {
        byte[] segment = new byte[SegLenct1];
        System.arraycopy(dst, SegOffset, segment, 0, SegLenct1);
        if (SegLenct1!=SEG19_LEN) {
            return null;
        }
        return parseUrtuSegment(19, segment);
    }

    /**
     * Turns a binary frame into text form and writes its checksum. req must be at least two bytes;
     * its first and last bytes are replaced by 0x7E and 0x0D, and the two bytes just before the
     * last are a slot that the checksum overwrites. An n-byte req becomes 2n - 2 bytes, e.g. 10
     * bytes become 18.
     */
    public final static byte[] fillCrc(byte[] req) {


        byte[] dat = datasChange(req);

        short sum = 0;

        // Sums the text bytes from just after 0x7E up to, but not including, the four checksum
        // text bytes, so whatever the slot held does not affect the result. The short wraps modulo
        // 65536 as bytes are added.
        for (int i = 1; i < dat.length - 5; i++) {

            sum += Net.byte2int(dat[i]);
        }
        // The checksum is the 16-bit negation of the sum: if the bytes add up to 256, ~sum + 1
        // gives 0xFF00, so sum plus checksum is zero modulo 65536.
        byte[] crc = Net.short2byte((short) (~sum + 1));
        // The two checksum bytes become four text bytes, the same encoding the rest of the frame
        // uses.
        byte[] crc1 = dataChange(crc);
        // dat.length - 5 is the first text byte of the slot: req byte n-3 lands at 1 + 2 * (n - 4)
        // = 2n - 7, which equals (2n - 2) - 5.
        System.arraycopy(crc1, 0, dat, dat.length - 5, crc1.length);

        return dat;
    }

    /**
     * Recomputes the fillCrc sum over a raw text frame and compares it with the checksum stored
     * there, returning false on mismatch. The frame must be at least five bytes long for the copy
     * below.
     */
    public final boolean checkCrc(byte[] res) {

        short sum = 0;
        // Same range as fillCrc: bytes 1 to length - 6, leaving out the first byte, the four
        // checksum bytes and the last byte.
        for (int i = 1; i < res.length - 5; i++) {
            sum += Net.byte2int(res[i]);
        }

        byte[] check = new byte[4];
        // The four text bytes before the final byte hold the checksum; parseData turns them back
        // into two bytes for Net.byte2short.
        System.arraycopy(res, res.length - 5, check, 0, 4);

        // Matches when the stored value equals the negated sum; a sum of 256, for instance, needs
        // 0xFF00.
        if (Net.byte2short(parseData(check), 0) != (short) (~sum + 1)) {
            return false;
        }

        return true;
    }

    /**
     * Encodes bytes as text: each byte's hex text is rewritten so every hex character becomes the
     * byte holding its character code. Example: 0x12 gives text 12, whose characters '1' and '2'
     * have codes 0x31 and 0x32, so the output is 0x31 0x32; each input byte yields two output
     * bytes.
     */
    private static final byte[] dataChange(byte[] req) {
        String str = Net.byte2HexStr(req);
        String operate = "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char hexChar = str.charAt(i);
            // The character's code, formatted as two hex digits, is the hex text of that
            // character's byte, so '1' contributes 31.
            int mod = hexChar;
            operate = Misc.printf2Str("%02X", mod);
            sb.append(operate);
        }
        String str3 = sb.toString();
        return Net.hex2bytes(str3);
    }

    /**
     * Inverse of dataChange: reads each pair of input bytes as two hex characters and returns the
     * byte they spell. Example: 0x31 0x32 gives hex text 3132, the pairs 31 and 32 become
     * characters '1' and '2', and parsing 12 yields the single byte 0x12.
     */
    public static final byte[] parseData(byte[] res) {
        // Hex characters come in pairs, so an odd count cannot be decoded and returns null after a
        // debug log with an empty message.
        if (res.length % 2 != 0) {
            Log.debug("");
            return null;
        }

        String str = Net.byte2HexStr(res);
        StringBuffer sb = new StringBuffer();

        // Steps two hex digits at a time, one input byte per step, turning that byte's value into
        // a character.
        for (int i = 0; i < str.length() - 1; i = i + 2) {
            char ch = (char) Integer.parseInt(str.substring(i, i + 2), 16);
            sb.append(ch);
        }
        return Net.hex2bytes(sb.toString());
    }
    /**
     * Encodes a frame: drops dst's first and last bytes, text-encodes the rest with dataChange and
     * wraps the result in 0x7E and 0x0D. dst must have at least two bytes.
     */
    public static final byte[] datasChange(byte[] dst) {
        byte[] src = new byte[dst.length - 2];
        System.arraycopy(dst, 1, src, 0, src.length);
        //对正常数据帧进行 ASCII 码转换
        byte[] dat = dataChange(src);
        byte[] ret = new byte[dat.length + 2];
        // The markers are set directly, so the original first and last bytes of dst never reach
        // the output.
        ret[0] = 0x7E;
        ret[ret.length - 1] = 0x0D;
        System.arraycopy(dat, 0, ret, 1, dat.length);
        return ret;
    }

    /**
     * Decodes a raw text frame: drops its first and last bytes, decodes the rest with parseData
     * and wraps the binary result in 0x7E and 0x0D. Example: a 32-byte reply becomes 2 + 15 = 17
     * bytes. dst.length - 2 must be even, or parseData returns null.
     */
    public static final byte[] parseDatas(byte[] dst) {

        byte[] src = new byte[dst.length - 2];
        System.arraycopy(dst, 1, src, 0, src.length);
        //对正常数据帧进行 ASCII 码转换
        byte[] dat = parseData(src);
        byte[] ret = new byte[dat.length + 2];
        // Keeping marker bytes at both ends makes decoded frames line up with the offsets used
        // elsewhere: payload at index 7 and 10 framing bytes per frame.
        ret[0] = 0x7E;
        ret[ret.length - 1] = 0x0D;
        System.arraycopy(dat, 0, ret, 1, dat.length);
        return ret;
    }
}
