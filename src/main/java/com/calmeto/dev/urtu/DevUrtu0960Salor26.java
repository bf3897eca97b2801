/*
 * Talks to one kind of device through short ASCII command frames that end in a CRC. It builds the
 * thirteen segment-fetch commands, checks each reply segment and joins the thirteen replies into
 * one fixed 459-byte record, which it then parses. It also builds framed write and read commands
 * for named settings. Reply data goes from checkFormat4Segment, which checks length and CRC and
 * trial-parses one segment through its parseSegN helper, to format, which strips the framing and
 * pads short segments the same way, and then to parse, which requires exactly the joined length.
 * The position of each command in the datFetchCmds list is the segment index used everywhere else,
 * so replies must be checked and handed to format in that order. Every command built here passes
 * through fillCrc, and replies are checked with checkCrc, which uses the same checksum rule.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Specialises DevUrtu by overriding datFetchCmds, checkFormat4Segment, format, parse, fieldCtrl
 * and ctrlRead. All segment sizes and framing rules live in the static constants below, and the
 * class holds no instance state.
 */
public class DevUrtu0960Salor26 extends DevUrtu {

    /**
     * Payload lengths of the thirteen reply segments, without framing. They add up to
     * 10+14+15+109+13+116+1+36+38+55+35+14+3 = 459, the exact record length that parse accepts and
     * format produces.
     */
    private static final int SEG0_LEN = 10;
    private static final int SEG01_LEN = 9;// 有的设备此段只有9个字节数据

    /**
     * Segments 1, 6, 8, 11 and 12 must arrive at exactly their length. The others may arrive short
     * and are padded up to these lengths, with the same rule, by their parseSeg helper and by
     * format.
     */
    private static final int SEG1_LEN = 14;
    private static final int SEG2_LEN = 15;
    private static final int SEG3_LEN = 109;
    private static final int SEG4_LEN = 13;
    private static final int SEG5_LEN = 116;
    private static final int SEG6_LEN = 1;
    private static final int SEG7_LEN = 36;
    private static final int SEG8_LEN = 38;
    private static final int SEG9_LEN = 55;
    private static final int SEG10_LEN = 35;
    private static final int SEG11_LEN = 14;
    private static final int SEG12_LEN = 3;

    /**
     * Number of framing bytes around each payload. Payloads are read from offset 1, so one leading
     * byte is skipped. After the payload come the two CRC bytes that fillCrc and checkCrc place at
     * length-3 and length-2, and one final byte. A payload's length is therefore dat.length - 4,
     * for example 14 for an 18-byte seg1 reply.
     */
    private static final int PREFIX_SUFFIX = 4;

    public DevUrtu0960Salor26() {

    }

    /**
     * Returns one fetch command per segment, seg0 through seg12. A caller must send them and keep
     * the replies in this order, because checkFormat4Segment takes the list position as segIndex
     * and format reads segs.get(0) to segs.get(12) by position. pn and devAddr do not affect the
     * commands built here.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        // The list index of each command equals the segment index of the reply it asks for.
        ArrayList<byte[]> segs = new ArrayList<byte[]>();

        // seg0
        byte[] cmd = new byte[] {};
        // fillCrc writes the checksum into the array it is given and returns that same array. Each
        // command therefore has its CRC before it is added to the list.
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg1
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg2
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg3
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg4
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg5
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg6
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg7
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg8
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg9
        cmd =new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg10
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg11
        cmd =new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // seg12
        cmd = new byte[] {};
        cmd = fillCrc(cmd);
        segs.add(cmd);

        // Thirteen entries, in segment order.
        return segs;
    }

    /**
     * Accepts a reply frame for one segment only when it passes that segment's length rule (if it
     * has one), the CRC check, and a trial parse through its parseSeg helper. The parsed value is
     * thrown away, so this method only validates. Any exception inside the branches is caught and
     * ends in false, and so does a segIndex outside 0 to 12.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] dat) {
        try {
            // Seg0 accepts 9- or 10-byte payloads. Any frame of 13 bytes or more passes this
            // check: a 13-byte frame gives a 9-byte payload that parseSeg0 pads, 14 gives 10, and
            // 15 gives 11, which parseSeg0 rejects with null. The log still reports 14 as the
            // needed length.
            if (segIndex == 0) {
                // seg0
                if (dat.length < (SEG0_LEN + PREFIX_SUFFIX -1)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG0_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                // The length rule runs first, so checkCrc never sees a frame too short for its
                // reads at length-3 and length-2.
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                // The payload starts after the leading byte, and its length is what is left after
                // the four framing bytes.
                UrtuSegmentVal seg0Val = parseSeg0(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg0Val == null)
                    return false;

                return true;
            } else if (segIndex == 1) {
                // seg1
                if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG1_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                // SEG1_LEN can be passed directly because the frame length was just checked.
                UrtuSegmentVal seg1Val = parseSeg1(dat, 1, SEG1_LEN);
                if(seg1Val == null)
                    return false;
                return true;
            } else if (segIndex == 2) {
                // seg2
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg2Val = parseSeg2(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg2Val == null)
                    return false;
                return true;
            } else if (segIndex == 3) {
                // seg3
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg3Val = parseSeg3(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg3Val == null)
                    return false;
                return true;
            } else if (segIndex == 4) {
                // seg4
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg4Val = parseSeg4(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg4Val == null)
                    return false;
                return true;
            } else if (segIndex == 5) {
                // seg5
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg5Val = parseSeg5(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg5Val == null)
                    return false;
                return true;
            } else if (segIndex == 6) {
                // seg6
                if (dat.length != (SEG6_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG6_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg6Val = parseSeg6(dat, 1, SEG6_LEN);
                if(seg6Val == null)
                    return false;
                return true;
            } else if (segIndex == 7) {
                // seg7
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg7Val = parseSeg7(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg7Val == null)
                    return false;
                return true;
            } else if (segIndex == 8) {
                // seg8
                if (dat.length != (SEG8_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG8_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg8Val = parseSeg8(dat, 1, SEG8_LEN);
                if(seg8Val == null)
                    return false;
                return true;
            } else if (segIndex == 9) {
                // seg9
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg9Val = parseSeg9(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg9Val == null)
                    return false;
                return true;
            } else if (segIndex == 10) {
                // seg10
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg10Val = parseSeg10(dat, 1, dat.length - PREFIX_SUFFIX);
                if(seg10Val == null)
                    return false;
                return true;
            } else if (segIndex == 11) {
                // seg11
                if (dat.length != (SEG11_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG11_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }
                UrtuSegmentVal seg11Val = parseSeg11(dat, 1, SEG11_LEN);
                if(seg11Val == null)
                    return false;
                return true;
            } else if (segIndex == 12) {
                // seg12
                if (dat.length != (SEG12_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug())
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                                SEG12_LEN + PREFIX_SUFFIX, dat.length);
                    return false;
                }
                if (!checkCrc(dat)) {
                    if (Log.isDebug())
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
                                Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (dat.length == (SEG12_LEN + PREFIX_SUFFIX)) {
                    byte[] seg12 = new byte[SEG12_LEN];
                    System.arraycopy(dat, 1, seg12, 0, SEG12_LEN);
                    // The three payload bytes are read as text and trimmed. If the result equals
                    // one of the three listed codes, the segment is rejected even though its
                    // length and CRC are correct. Any other code still has to pass parseSeg12.
                    String mCode = Misc.trim(new String(seg12, 0, SEG12_LEN));
                    if ("047".equals(mCode) || "048".equals(mCode) || "049".equals(mCode)) {
                        return false;
                    } else {
                        UrtuSegmentVal seg12Val = parseSeg12(dat, 1, SEG12_LEN);
                        if(seg12Val == null)
                            return false;
                    }
                }
                return true;
            }

        }catch (Exception e){
            Log.debug("error segment :%s", segIndex);
            e.printStackTrace();
        }
        // Also the result for a segIndex that matches none of the thirteen branches.
        return false;
    }


    /**
     * Copies len payload bytes out of dat starting at offset. A 10-byte payload is parsed as it
     * is. A 9-byte payload gets a '#' in front to reach 10, so "ABCDEFGHI" becomes "#ABCDEFGHI";
     * format adds the same '#' when joining. Any other length returns null, which
     * checkFormat4Segment treats as a rejection.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG0_LEN)
            return parseUrtuSegment(0, segData);
        else if (len == SEG01_LEN){
            byte[] segData2 = new byte[SEG0_LEN];
            segData2[0] = '#';
            System.arraycopy(segData, 0, segData2, 1, len);
            return parseUrtuSegment(0, segData2);
        } else {
            return null;
        }
    }

    /**
     * Copies before checking the length, so len must still fit inside dat. Any length other than
     * 14 returns null.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len != SEG1_LEN)
            return null;
        return parseUrtuSegment(1, segData);
    }

    /**
     * Pads a short seg2 payload on the left with '#'. For example, a 12-byte payload gives diff 3
     * and becomes "###" followed by the 12 bytes. If the payload is 15 or longer, diff is zero or
     * negative; 15 takes the first branch, and anything longer falls through to null.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG2_LEN)
            return parseUrtuSegment(2, segData);
        else {// 长度不够补足15位
            int diff = SEG2_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '#';
                byte[] segData2 = new byte[SEG2_LEN];
                System.arraycopy(temp, 0, segData2, 0, diff);
                System.arraycopy(segData, 0, segData2, diff, len);
                return parseUrtuSegment(2, segData2);
            }
        }
        return null;
    }

    /**
     * Pads a short seg3 payload on the right with '0'. A 100-byte payload keeps bytes 0 to 99 and
     * gets nine '0' characters at 100 to 108. A payload longer than 109 returns null.
     */
    private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG3_LEN)
            return parseUrtuSegment(3, segData);
        else {// 长度不够补足109位
            int diff = SEG3_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '0';
                byte[] segData2 = new byte[SEG3_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(3, segData2);
            }
        }
        return null;
    }

    /**
     * Pads a short seg4 payload on the right with '#' up to 13 bytes. For example, 10 bytes get
     * three '#' at positions 10 to 12. A longer payload returns null.
     */
    private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG4_LEN)
            return parseUrtuSegment(4, segData);
        else {// 长度不够补足13位
            int diff = SEG4_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '#';
                byte[] segData2 = new byte[SEG4_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(4, segData2);
            }
        }
        return null;
    }

    /**
     * Pads a short seg5 payload on the right with '0' up to 116 bytes. A longer payload returns
     * null.
     */
    private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG5_LEN)
            return parseUrtuSegment(5, segData);
        else {// 长度不够补足116位 48 0
            int diff = SEG5_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '0';
                byte[] segData2 = new byte[SEG5_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(5, segData2);
            }
        }
        return null;
    }


    /**
     * Accepts only a single payload byte and hands it to the inherited segment parser as segment
     * 6.
     */
    private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len != SEG6_LEN)
            return null;
        return parseUrtuSegment(6, segData);
    }

    /**
     * Pads a short seg7 payload on the right with '0' up to 36 bytes. A longer payload returns
     * null.
     */
    private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG7_LEN)
            return parseUrtuSegment(7, segData);
        else {// 长度不够补足36位 48
            int diff = SEG7_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '0';
                byte[] segData2 = new byte[SEG7_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(7, segData2);
            }
        }
        return null;
    }

    /**
     * Accepts only a 38-byte payload and hands it to the inherited segment parser as segment 8.
     */
    private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len != SEG8_LEN)
            return null;
        return parseUrtuSegment(8, segData);
    }

    /**
     * Pads a short seg9 payload on the right with '0' up to 55 bytes. A longer payload returns
     * null.
     */
    private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG9_LEN)
            return parseUrtuSegment(9, segData);
        else {// 长度不够补足55位 48
            int diff = SEG9_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '0';
                byte[] segData2 = new byte[SEG9_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(9, segData2);
            }
        }
        return null;
    }

    /**
     * Pads a short seg10 payload on the right with '0' up to 35 bytes. A longer payload returns
     * null.
     */
    private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len == SEG10_LEN)
            return parseUrtuSegment(10, segData);
        else {// 长度不够补足35位 48
            int diff = SEG10_LEN - len;
            if (diff > 0) {
                byte[] temp = new byte[diff];
                for (int i = 0; i < temp.length; i++)
                    temp[i] = '0';
                byte[] segData2 = new byte[SEG10_LEN];
                System.arraycopy(segData, 0, segData2, 0, len);
                System.arraycopy(temp, 0, segData2, len, diff);
                return parseUrtuSegment(10, segData2);
            }
        }
        return null;
    }

    /**
     * Accepts only a 14-byte payload and hands it to the inherited segment parser as segment 11.
     */
    private final UrtuSegmentVal parseSeg11(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len != SEG11_LEN)
            return null;
        return parseUrtuSegment(11, segData);
    }

    /**
     * Accepts only a 3-byte payload and hands it to the inherited segment parser as segment 12.
     */
    private final UrtuSegmentVal parseSeg12(byte[] dat, int offset, int len) {
        byte[] segData = new byte[len];
        System.arraycopy(dat, offset, segData, 0, len);
        if (len != SEG12_LEN)
            return null;
        return parseUrtuSegment(12, segData);
    }

    /**
     * Joins the thirteen reply frames, in segment order, into one 459-byte record. It strips each
     * frame's framing and pads short payloads with the same character and on the same side as the
     * matching parseSeg helper. The precondition is that every frame was already accepted by
     * checkFormat4Segment. Nothing here catches errors, so a payload longer than its segment would
     * make dif negative and throw NegativeArraySizeException.
     */
    @Override
    public byte[] format(final ArrayList<byte[]> segs) {
        // 459 bytes, the length parse insists on.
        final int segsTotalLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN
                + SEG12_LEN;

        byte[] dat = new byte[segsTotalLen];
        // Seg0 fills record bytes 0 to 9. A 9-byte payload gets a '#' at byte 0 and the payload at
        // bytes 1 to 9, and a 10-byte payload is copied as it is. For any other payload length,
        // these ten bytes stay zero.
        if (segs.get(0).length - PREFIX_SUFFIX == SEG01_LEN) {
            byte[] segData = new byte[]{'#'};
            System.arraycopy(segData, 0, dat, 0, 1);
            System.arraycopy(segs.get(0), 1, dat, 1, SEG01_LEN);
        } else if (segs.get(0).length - PREFIX_SUFFIX == SEG0_LEN) {
            System.arraycopy(segs.get(0), 1, dat, 0, SEG0_LEN);
        }

        // Seg1 is fixed at 14 bytes, copied to offset 10.
        System.arraycopy(segs.get(1), 1, dat, SEG0_LEN, SEG1_LEN);

        // Seg2 starts at offset 24 and is padded on the left. For a 12-byte payload, '#' fills
        // bytes 24 to 26 and the payload fills bytes 27 to 38, matching parseSeg2.
        if ((segs.get(2).length - PREFIX_SUFFIX) == SEG2_LEN)
            System.arraycopy(segs.get(2), 1, dat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        else {
            int dif = SEG2_LEN - (segs.get(2).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '#';
            System.arraycopy(temp, 0, dat, SEG0_LEN + SEG1_LEN, temp.length);
            System.arraycopy(segs.get(2), 1, dat, SEG0_LEN + SEG1_LEN + temp.length,segs.get(2).length - PREFIX_SUFFIX);
        }

        // Seg3 starts at offset 39 and is padded on the right. For a 100-byte payload, the payload
        // fills bytes 39 to 138 and '0' fills bytes 139 to 147, so seg4 still starts at 148.
        if ((segs.get(3).length - PREFIX_SUFFIX) == SEG3_LEN)
            System.arraycopy(segs.get(3), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        else {
            int dif = SEG3_LEN - (segs.get(3).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '0';
            System.arraycopy(segs.get(3), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN,segs.get(3).length - PREFIX_SUFFIX);
            // The padding starts at 39 plus the payload length, the first byte after the copied
            // data.
            System.arraycopy(temp, 0, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN+ segs.get(3).length-PREFIX_SUFFIX, temp.length);
        }

        // Seg4 starts at offset 148 and is padded on the right with '#', as in parseSeg4.
        if ((segs.get(4).length - PREFIX_SUFFIX) == SEG4_LEN)
            System.arraycopy(segs.get(4), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN,
                    SEG4_LEN);
        else {
            int dif = SEG4_LEN - (segs.get(4).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '#';
            System.arraycopy(segs.get(4), 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN,
                    segs.get(4).length - PREFIX_SUFFIX);
            System.arraycopy(temp, 0, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + segs.get(4).length - PREFIX_SUFFIX,
                    temp.length);

        }

        // Seg5 starts at offset 161 and is padded on the right with '0', as in parseSeg5.
        if ((segs.get(5).length - PREFIX_SUFFIX) == SEG5_LEN)
            System.arraycopy(segs.get(5), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        else {
            int dif = SEG5_LEN - (segs.get(5).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '0';
            System.arraycopy(segs.get(5), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN,
                    segs.get(5).length - PREFIX_SUFFIX);
            System.arraycopy(temp, 0, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                            + segs.get(5).length - PREFIX_SUFFIX,
                    temp.length);

        }

        // Seg6 is the single byte at offset 277.
        System.arraycopy(segs.get(6), 1, dat,
                SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);

        // Seg7 starts at offset 278 and is padded on the right with '0' up to 36 bytes.
        if ((segs.get(7).length - PREFIX_SUFFIX) == SEG7_LEN)
            System.arraycopy(segs.get(7), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN,
                    SEG7_LEN);
        else {
            int dif = SEG7_LEN - (segs.get(7).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '0';
            System.arraycopy(segs.get(7), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN,
                    segs.get(7).length - PREFIX_SUFFIX);
            System.arraycopy(temp, 0, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + segs.get(7).length - PREFIX_SUFFIX,
                    temp.length);
        }

        // Seg8 is fixed at 38 bytes, copied to offset 314.
        System.arraycopy(segs.get(8), 1, dat,
                SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                        + SEG7_LEN,
                SEG8_LEN);

        // Seg9 starts at offset 352 and is padded on the right with '0' up to 55 bytes.
        if ((segs.get(9).length - PREFIX_SUFFIX) == SEG9_LEN)
            System.arraycopy(segs.get(9), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN,
                    SEG9_LEN);
        else {
            int dif = SEG9_LEN - (segs.get(9).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '0';
            System.arraycopy(segs.get(9), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN,
                    segs.get(9).length - PREFIX_SUFFIX);
            System.arraycopy(temp, 0, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN + segs.get(9).length - PREFIX_SUFFIX,
                    temp.length);
        }
            // Seg10 starts at offset 407 and is padded on the right with '0' up to 35 bytes.
            if ((segs.get(10).length - PREFIX_SUFFIX) == SEG10_LEN)
            System.arraycopy(segs.get(10), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN+SEG9_LEN,
                    SEG10_LEN);
        else {
            int dif = SEG10_LEN - (segs.get(10).length - PREFIX_SUFFIX);
            byte[] temp = new byte[dif];
            for (int i = 0; i < temp.length; i++)
                temp[i] = '0';
            System.arraycopy(segs.get(10), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN +SEG9_LEN,
                    segs.get(10).length - PREFIX_SUFFIX);
            System.arraycopy(temp, 0, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN + SEG9_LEN + segs.get(10).length - PREFIX_SUFFIX,
                    temp.length);
        }


            // Seg11 is fixed at 14 bytes, copied to offset 442.
            System.arraycopy(segs.get(11), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN + SEG9_LEN+SEG10_LEN,
                    SEG11_LEN);

            // Seg12 fills the last three bytes, 456 to 458, which ends the 459-byte record.
            System.arraycopy(segs.get(12), 1, dat,
                    SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
                            + SEG7_LEN + SEG8_LEN + SEG9_LEN+SEG10_LEN + SEG11_LEN,
                    SEG12_LEN);
        return dat;

    }

    /**
     * Accepts only a record of exactly 459 bytes, as format produces. It wraps the record in a
     * DevDataUrtu0960Salor25 tied to this driver and returns it only when that object's
     * parseUrtuSegments succeeds. Otherwise it returns null.
     */
    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN
                + SEG12_LEN))
            return null;

        DevDataUrtu0960Salor25 dd = new DevDataUrtu0960Salor25(this, dat);
        boolean result = dd.parseUrtuSegments(dat);
        if (result)
            return dd;
        return null;
    }

    /**
     * Computes the CRC over every byte before the two checksum bytes, applies the same byte bump
     * as fillCrc, and compares the result with the 16-bit value stored at length-3. Both sides
     * convert with the same Net helpers, so the byte order agrees. A received frame matches only
     * if its sender applied the same bump. For example, a computed byte of 13 must appear as 14 in
     * the frame.
     */
    public final boolean checkCrc(byte[] dat) {
        boolean result = false;
        byte[] crcVal = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crcVal.length; i++) {
            // Checksum bytes equal to '(' or to 13 or 10 (carriage return, line feed) are raised
            // by one, so a checksum byte never takes those values. Frames built here end with 13.
            if (crcVal[i] == '(' || crcVal[i] == 13 || crcVal[i] == 10) {
                crcVal[i] = (byte) (crcVal[i] + 1);
            }
        }
        int crc = Net.byte2short(crcVal, 0);

        if (Net.byte2short(dat, dat.length - 3) == crc)
            result = true;

        return result;
    }

    /**
     * Writes the checksum into the given array and returns that same array. The caller must
     * reserve two placeholder bytes just before the final byte. For the 8-byte frame P O P x y 0 0
     * 13, the CRC covers the five bytes before the placeholders and is written to indexes 5 and 6,
     * while index 7 stays 13.
     */
    public final static byte[] fillCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            // Same bump as in checkCrc, so frames built here pass checkCrc.
            if (crc[i] == '(' || crc[i] == 13 || crc[i] == 10) {
                crc[i] = (byte) (crc[i] + 1);
            }
        }
        System.arraycopy(crc, 0, dat, dat.length - 3, 2);
        return dat;
    }

    /**
     * Chooses a command builder by comparing field with each known name in turn and returns that
     * builder's framed command. It returns null when no name matches or when a builder rejects the
     * length of val. The fixed-width builders read val[0], val[1] or val[2] without checking, so
     * val must be at least that long, or an ArrayIndexOutOfBoundsException leaves this method. A
     * null result is logged as an error, and a built command is logged at debug level with val in
     * hex.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = null;
        if ("bse_output_source_priority".equals(field))
            result = ctrl_bse_output_source_priority(pn, devAddr, field, val);
        else if ("bse_ac_input_range".equals(field))
            result = ctrl_bse_ac_input_range(pn, devAddr, field, val);
        else if ("gd_bse_input_voltage".equals(field))
            result = ctrl_gd_bse_input_voltage(pn, devAddr, field, val);
        else if ("gd_bse_output_frequency".equals(field))
            result = ctrl_gd_bse_output_frequency(pn, devAddr, field, val);
        else if ("bat_battery_type".equals(field))
            result = ctrl_bat_battery_type(pn, devAddr, field, val);
        else if ("bat_battery_cut_off_voltage".equals(field))
            result = ctrl_bat_battery_cut_off_voltage(pn, devAddr, field, val);
        else if ("bat_charging_bulk_voltage".equals(field))
            result = ctrl_bat_charging_bulk_voltage(pn, devAddr, field, val);
        else if ("bat_charging_float_voltage".equals(field))
            result = ctrl_bat_charging_float_voltage(pn, devAddr, field, val);
        else if ("bat_max_charging_current".equals(field))
            result = ctrl_bat_max_charging_current(pn, devAddr, field, val);
        else if ("bat_max_charging_current_0960".equals(field))
            result = ctrl_bat_max_charging_current_0960(pn, devAddr, field, val);
        else if ("bat_ac_charging_current".equals(field))
            result = ctrl_bat_ac_charging_current(pn, devAddr, field, val);
        else if ("bat_charging_source".equals(field))
            result = ctrl_bat_charging_source(pn, devAddr, field, val);
        else if ("bat_battery_equalization".equals(field))
            result = ctrl_bat_battery_equalization(pn, devAddr, field, val);
        else if ("bat_activate_battery_equalization".equals(field))
            result = ctrl_bat_activate_battery_equalization(pn, devAddr, field, val);
        else if ("bat_equalization_time".equals(field))
            result = ctrl_bat_equalization_time(pn, devAddr, field, val);
        else if ("bat_equalization_time_out".equals(field))
            result = ctrl_bat_equalization_time_out(pn, devAddr, field, val);
        else if ("bat_equalization_period".equals(field))
            result = ctrl_bat_equalization_period(pn, devAddr, field, val);
        else if ("bat_equalization_voltage".equals(field))
            result = ctrl_bat_equalization_voltage(pn, devAddr, field, val);
        else if ("bat_battery_charging_voltage".equals(field))
            result = ctrl_bat_battery_charging_voltage(pn, devAddr, field, val);
        else if ("bat_battery_dischargevoltage".equals(field))
            result = ctrl_bat_battery_dischargevoltage(pn, devAddr, field, val);
        else if ("sys_set_default".equals(field))
            result = ctrl_sys_set_default(pn, devAddr, field, val);
        else if ("".equals(field))
            result = ctrl_std_buzzer_ctrl_a(pn, devAddr, field, val);
        else if ("std_bypass_function_ctrl_b".equals(field))
            result = ctrl_std_bypass_function_ctrl_b(pn, devAddr, field, val);
        else if ("".equals(field))
            result = ctrl_std_allow_bypass_ctrl_c(pn, devAddr, field, val);
        else if ("std_power_saving_function_ctrl_j".equals(field))
            result = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, field, val);
        else if ("".equals(field))
            result = ctrl_std_lcd_display_ctrl_k(pn, devAddr, field, val);
        else if ("std_overload_restart_ctrl_u".equals(field))
            result = ctrl_std_overload_restart_ctrl_u(pn, devAddr, field, val);
        else if ("std_temperature_restart_ctrl_v".equals(field))
            result = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, field, val);
        else if ("std_backlight_function_ctrl_x".equals(field))
            result = ctrl_std_backlight_function_ctrl_x(pn, devAddr, field, val);
        else if ("std_primary_source_alarm_ctrl_y".equals(field))
            result = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, field, val);
        else if ("std_fault_code_record_ctrl_z".equals(field))
            result = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, field, val);
        else if ("sled_on_off_control_for_rgb".equals(field))
            result = ctrl_sled_on_off_control_for_rgb(pn, devAddr, field, val);
        else if ("sled_brightness_for_rgb".equals(field))
            result = ctrl_sled_brightness_for_rgb(pn, devAddr, field, val);
        else if ("sled_scrolling_speed_for_rgb".equals(field))
            result = ctrl_sled_scrolling_speed_for_rgb(pn, devAddr, field, val);
        else if ("sled_scrolling_style_for_rgb".equals(field))
            result = ctrl_sled_scrolling_style_for_rgb(pn, devAddr, field, val);
        else if ("sled_color_for_rgb".equals(field))
            result = ctrl_std_sled_color_for_rgb(pn, devAddr, field, val);

        // Only logs; the result is returned either way.
        if (result != null) {
            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, field, Net.byte2HexStrSpace(val));
            }
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",pn, devAddr, field, Net.byte2HexStrSpace(val));
            }
        }
        return result;
    }

    /**
     * Appends val[0] after "PLEDE" and leaves two CRC slots and a final 13: 9 bytes in all. Only
     * the first byte of val is used.
     */
    private byte[] ctrl_sled_on_off_control_for_rgb(String pn, byte devAddr, String field, byte[] val) {

        byte[] result = new byte[] { 'P', 'L', 'E', 'D', 'E', val[0], 0, 0, 13};
        fillCrc(result);
        return result;

    }

    /**
     * Same 9-byte layout as the on/off command, with 'B' after "PLED" and val[0] as the setting.
     */
    private byte[] ctrl_sled_brightness_for_rgb(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] { 'P', 'L', 'E', 'D', 'B', val[0], 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same 9-byte layout, with 'S' after "PLED".
     */
    private byte[] ctrl_sled_scrolling_speed_for_rgb(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] { 'P', 'L', 'E', 'D', 'S', val[0], 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same 9-byte layout, with 'M' after "PLED".
     */
    private byte[] ctrl_sled_scrolling_style_for_rgb(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] { 'P', 'L', 'E', 'D', 'M', val[0], 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Accepts only the characters '1' to '4' as val[0]. Any other value returns null before
     * fillCrc runs, so fieldCtrl reports the field as unsupported.
     */
    private byte[] ctrl_std_sled_color_for_rgb(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = null;
        if (val[0] == '1') {
            result = new byte[] {};
        } else if (val[0] == '2') {
            result = new byte[] {};
        } else if (val[0] == '3') {
            result = new byte[] {};
        } else if (val[0] == '4') {
            result = new byte[] {};
        } else
            return null;

        fillCrc(result);
        return result;
    }

    /**
     * Uses no part of val; the frame is the same on every call.
     */
    private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    /**
     * Takes two to four characters and always produces four characters after "PBDV". Two
     * characters become "NN.0", so "48" gives PBDV48.0. Three characters become '0', the first,
     * '.', the third, so "4.5" gives PBDV04.5. Four characters are copied as they are, so "48.5"
     * gives PBDV48.5. Length 1, 5 or more returns null.
     */
    private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 5)
            return null;
        // PBDV48.0<CRC><CR>
        byte[] result = null;
        if (val.length == 2)
            result = new byte[] { 'P', 'B', 'D', 'V', val[0], val[1], '.', '0', 0, 0, 13 };
        else if (val.length == 3)// 4.0
            result = new byte[] { 'P', 'B', 'D', 'V', '0', val[0], '.', val[2], 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'B', 'D', 'V', val[0], val[1], val[2], val[3], 0, 0, 13 };
        }

        fillCrc(result);
        return result;
    }

    /**
     * Four characters after "PBCV". With two or three characters, only the first two are kept and
     * ".0" is added, so "48" gives PBCV48.0. Four characters are copied as they are, so "56.4"
     * gives PBCV56.4. Other lengths return null.
     */
    private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 5)
            return null;
        // PBCV48.0<CRC><CR>
        byte[] result = null;
        if (val.length == 2 || val.length == 3)
            result = new byte[] { 'P', 'B', 'C', 'V', val[0], val[1], '.', '0', 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'B', 'C', 'V', val[0], val[1], val[2], val[3], 0, 0, 13 };
        }

        fillCrc(result);
        return result;
    }

    /**
     * Five characters after "PBEQV", making a 13-byte frame. With two or three characters, the
     * first two are kept and ".00" is added, so "58" gives PBEQV58.00. Four characters get a
     * trailing '0', so "58.4" gives PBEQV58.40. Other lengths return null.
     */
    private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 5)
            return null;
        // PBEQV48.0<CRC><CR>
        byte[] result = null;
        if (val.length == 2 || val.length == 3)
            result = new byte[] { 'P', 'B', 'E', 'Q', 'V', val[0], val[1], '.', '0', '0', 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'B', 'E', 'Q', 'V', val[0], val[1], val[2], val[3], '0', 0,
                    0, 13 };
        }

        fillCrc(result);
        return result;
    }

    /**
     * One or two digits, left-padded with '0' to three after "PBEQP". "7" gives PBEQP007 and "30"
     * gives PBEQP030. An empty val or one of three or more characters returns null.
     */
    private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String field, byte[] val) {
        if (val.length <= 0 || val.length >= 3)
            return null;
        // PBEQP070<CRC><CR>
        byte[] result;

        if (val.length == 1) {
            result = new byte[] { 'P', 'B', 'E', 'Q', 'P', '0', '0', val[0], 0, 0, 13 };
        } else
            result = new byte[] { 'P', 'B', 'E', 'Q', 'P', '0', val[0], val[1], 0, 0, 13 };

        fillCrc(result);
        return result;
    }

    /**
     * One to three digits, left-padded with '0' to three after "PBEQT". "5" gives PBEQT005, "90"
     * gives PBEQT090 and "120" gives PBEQT120. An empty val or one of four or more characters
     * returns null.
     */
    private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String field, byte[] val) {
        if (val.length <= 0 || val.length >= 4)
            return null;
        // PBEQT090<CRC><CR>
        byte[] result=null;
        if (val.length == 1) {
           result= new byte[] { 'P', 'B', 'E', 'Q', 'T', '0', '0', val[0], 0, 0, 13 };
        } else if (val.length == 2)
           result= new byte[] { 'P', 'B', 'E', 'Q', 'T', '0', val[0], val[1], 0, 0, 13 };
        else
           result= new byte[] { 'P', 'B', 'E', 'Q', 'T', val[0], val[1],val[2], 0,0, 13 };

        fillCrc(result);
        return result;
    }

    /**
     * Same padding as the equalization time, but after the six-letter "PBEQOT", so the frame has
     * 12 bytes. "90" gives PBEQOT090.
     */
    private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String field, byte[] val) {
        if (val.length <= 0 || val.length >= 4)
            return null;
        // PBEQOT120<CRC><CR>
        byte[] result=null;
        if (val.length == 1) {
            result= new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', '0', '0', val[0], 0, 0, 13 };
        }else if (val.length == 2)
            result= new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', '0', val[0], val[1], 0, 0, 13 };
        else
            result= new byte[] { 'P', 'B', 'E', 'Q', 'O', 'T', val[0], val[1],val[2], 0,0, 13 };

        fillCrc(result);
        return result;
    }

    /**
     * val[0] is appended after "PBEQE", making a 9-byte frame; the rest of val is ignored.
     */
    private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String field,
            byte[] val) {
        // PBEQE<CRC><CR>
        byte[] result = new byte[] { 'P', 'B', 'E', 'Q', 'E', val[0], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * val[0] is appended after "PBEQA", making a 9-byte frame; the rest of val is ignored.
     */
    private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String field, byte[] val) {
        // PBEQA<CRC><CR>
        byte[] result = new byte[] { 'P', 'B', 'E', 'Q', 'A', val[0], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * Appends exactly two characters of val after "PCP", so val must have at least two bytes.
     */
    private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String field, byte[] val) {
        // PCP00<CRC><CR>
        byte[] result = new byte[] { 'P', 'C', 'P', val[0], val[1], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * Two or three digits, left-padded to three after "MUCHGC". "20" gives MUCHGC020 and "120"
     * gives MUCHGC120. Length 1, 4 or more returns null.
     */
    private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 4)
            return null;
        // MUCHGC020<CRC><CR>
        byte[] result = null;
        if (val.length == 2)// 020
            result = new byte[] { 'M', 'U', 'C', 'H', 'G', 'C', '0', val[0], val[1], 0, 0, 13 };
        else
            result = new byte[] { 'M', 'U', 'C', 'H', 'G', 'C', val[0], val[1],val[2], 0, 0, 13 };

        fillCrc(result);
        return result;
    }

    /**
     * Same as the AC charging current but after "MNCHGC": "20" gives MNCHGC020. Length 1, 4 or
     * more returns null.
     */
    private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 4)
            return null;
        // MNCHGC020<CRC><CR>
        byte[] result = null;

        if (val.length == 2)// 020
            result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', '0', val[0], val[1], 0, 0, 13 };
        else
            result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', val[0], val[1],val[2], 0, 0, 13 };

        fillCrc(result);
        return result;
    }

    // 0960
    private byte[] ctrl_bat_max_charging_current_0960(String pn, byte devAddr, String field,
            byte[] val) {
        // Puts a fixed '1' after "MNCHGC" and then the value left-padded to three digits, so there
        // are four characters in all. "20" gives MNCHGC1020 and "120" gives MNCHGC1120. Length 1,
        // 4 or more returns null.
        if (val.length <= 1 || val.length >= 4)
            return null;
        byte[] result = null;

        if (val.length == 2)
            result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', '1', '0', val[0], val[1], 0, 0, 13 };
        else
            result = new byte[] { 'M', 'N', 'C', 'H', 'G', 'C', '1', val[0], val[1],val[2], 0, 0, 13 };

        fillCrc(result);
        return result;
    }

    /**
     * Four characters after "PBFT". Two or three characters keep the first two and add ".0", so
     * "54" gives PBFT54.0. Four characters are copied, so "54.0" gives PBFT54.0. Other lengths
     * return null.
     */
    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String field,
            byte[] val) {
        if (val.length <= 1 || val.length >= 5)
            return null;
        // PBFT
        byte[] result = null;
        if (val.length == 2 || val.length == 3)
            result = new byte[] { 'P', 'B', 'F', 'T', val[0], val[1], '.', '0', 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'B', 'F', 'T', val[0], val[1], val[2], val[3], 0, 0, 13 };
        }

        fillCrc(result);
        return result;
    }

    // PCVV<CRC><CR>
    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String field,
            byte[] val) {
        // Four characters after "PCVV", using the same rules as the float voltage: "56" or "56.4"
        // gives PCVV56.0 or PCVV56.4. Lengths outside 2 to 4 return null.
        if (val.length <= 1 || val.length >= 5)
            return null;
        byte[] result = null;
        if (val.length == 2 || val.length == 3)
            result = new byte[] { 'P', 'C', 'V', 'V', val[0], val[1], '.', '0', 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'C', 'V', 'V', val[0], val[1], val[2], val[3], 0, 0, 13 };
        }

        fillCrc(result);
        return result;
    }

    // PSDV
    private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String field,
            byte[] val) {
        // Four characters after "PSDV", using the same rules: "42" gives PSDV42.0 and "42.5" gives
        // PSDV42.5. Lengths outside 2 to 4 return null.
        if (val.length <= 1 || val.length >= 5)
            return null;

        byte[] result = null;
        if (val.length == 2 || val.length == 3)
            result = new byte[] { 'P', 'S', 'D', 'V', val[0], val[1], '.', '0', 0, 0, 13 };
        else {
            if (val.length != 4)
                return null;
            result = new byte[] { 'P', 'S', 'D', 'V', val[0], val[1], val[2], val[3], 0, 0, 13 };
        }

        fillCrc(result);
        return result;
    }

    /**
     * Appends exactly two characters of val after "PBT", so a val of "02" gives PBT02. val must
     * have at least two bytes.
     */
    private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String field, byte[] val) {
        // UserDefined AGM Flooded Lithium PYLON R U30 R U60 R U120 R
        // UserDefined 0 AGM 1 Flooded 2 Lithium 3 PYLON 4 R U30 5 R U60 6 R U120 7
        // PBTAA<CRC><CR>
        byte[] result = new byte[] { 'P', 'B', 'T', val[0], val[1], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * The shortest frame here: 'F', two characters from val, two CRC slots and a final 13, so 6
     * bytes in all.
     */
    private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] { 'F', val[0], val[1], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * 'V' followed by three characters from val, so val must have at least three bytes.
     */
    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String field, byte[] val) {
        byte[] result = new byte[] { 'V', val[0], val[1],val[2], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * Appends exactly two characters of val after "PGR".
     */
    private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String field, byte[] val) {
        // PGR00<CRC><CR>
        byte[] result = new byte[] { 'P', 'G', 'R', val[0], val[1], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * Appends exactly two characters of val after "POP".
     */
    private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String field,
            byte[] val) {
        // POP00<CRC><CR>
        byte[] result = new byte[] { 'P', 'O', 'P', val[0], val[1], 0, 0, 13 };
        fillCrc(result);
        return result;
    }

    /**
     * val[0] sits between 'P' and the letter 'a', so the PEa form shown corresponds to val[0] ==
     * 'E'. The frame has 6 bytes.
     */
    private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String field, byte[] val) {
        // Disable buzzer(setting value 1) Enable buzzer(setting value 0)
        // PEa<CRC><CR>
        byte[] result = new byte[] { 'P', val[0], 'a', 0, 0,13};
        fillCrc(result);
        return result;
    }

    /**
     * Same 6-byte layout as the buzzer command: 'P', val[0], then 'b'.
     */
    private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'b', 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'c'.
     */
    private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devAddr, String field, byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'c', 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'j'.
     */
    private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'j', 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'k'.
     */
    private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String field, byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'k', 0, 0, 13};
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'u'.
     */
    private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'u', 0, 0,13};
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'v'.
     */
    private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'v', 0, 0,13 };
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'x'.
     */
    private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'x', 0, 0,13 };
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'y'.
     */
    private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'y', 0, 0,13 };
        fillCrc(result);
        return result;
    }

    /**
     * Same layout, with the letter 'z'.
     */
    private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String field,
            byte[] val) {
        // Enable(setting value 1) Disable(setting value 0)
        byte[] result = new byte[] { 'P', val[0], 'z', 0, 0,13 };
        fillCrc(result);
        return result;
    }

    /**
     * Chooses a read-command builder by field name, the same way fieldCtrl does, but with no value
     * to encode. Fields that fieldCtrl can write but that have no branch here return null and are
     * logged as unsupported reads. These are bat_max_charging_current_0960, sys_set_default and
     * every sled_ field.
     */
    @Override
    public byte[] ctrlRead(String pn, byte devAddr, String field) {
        byte[] result = null;
        if ("bse_output_source_priority".equals(field))
            result = read_bse_output_source_priority(pn, devAddr, field);
        else if ("bse_ac_input_range".equals(field))
            result = read_bse_ac_input_range(pn, devAddr, field);
        else if ("gd_bse_input_voltage".equals(field))
            result = read_gd_bse_input_voltage(pn, devAddr, field);
        else if ("gd_bse_output_frequency".equals(field))
            result = read_gd_bse_output_frequency(pn, devAddr, field);
        else if ("bat_battery_type".equals(field))
            result = read_bat_battery_type(pn, devAddr, field);
        else if ("bat_battery_cut_off_voltage".equals(field))
            result = read_bat_battery_cut_off_voltage(pn, devAddr, field);
        else if ("bat_charging_bulk_voltage".equals(field))
            result = read_bat_charging_bulk_voltage(pn, devAddr, field);
        else if ("bat_charging_float_voltage".equals(field))
            result = read_bat_charging_float_voltage(pn, devAddr, field);
        else if ("bat_max_charging_current".equals(field))
            result = read_bat_max_charging_current(pn, devAddr, field);
        else if ("bat_ac_charging_current".equals(field))
            result = read_bat_ac_charging_current(pn, devAddr, field);
        else if ("bat_charging_source".equals(field))
            result = read_bat_charging_source(pn, devAddr, field);
        else if ("bat_battery_equalization".equals(field))
            result = read_bat_battery_equalization(pn, devAddr, field);
        else if ("bat_activate_battery_equalization".equals(field))
            result = read_bat_activate_battery_equalization(pn, devAddr, field);
        else if ("bat_equalization_time".equals(field))
            result = read_bat_equalization_time(pn, devAddr, field);
        else if ("bat_equalization_time_out".equals(field))
            result = read_bat_equalization_time_out(pn, devAddr, field);
        else if ("bat_equalization_period".equals(field))
            result = read_bat_equalization_period(pn, devAddr, field);
        else if ("bat_equalization_voltage".equals(field))
            result = read_bat_equalization_voltage(pn, devAddr, field);
        else if ("bat_battery_charging_voltage".equals(field))
            result = read_bat_battery_charging_voltage(pn, devAddr, field);
        else if ("bat_battery_dischargevoltage".equals(field))
            result = read_bat_battery_dischargevoltage(pn, devAddr, field);
        else if ("".equals(field))
            result = read_std_buzzer_ctrl_a(pn, devAddr, field);
        else if ("std_bypass_function_ctrl_b".equals(field))
            result = read_std_bypass_function_ctrl_b(pn, devAddr, field);
        else if ("".equals(field))
            result = read_std_allow_bypass_ctrl_c(pn, devAddr, field);
        else if ("std_power_saving_function_ctrl_j".equals(field))
            result = read_std_power_saving_function_ctrl_j(pn, devAddr, field);
        else if ("".equals(field))
            result = read_std_lcd_display_ctrl_k(pn, devAddr, field);
        else if ("std_overload_restart_ctrl_u".equals(field))
            result = read_std_overload_restart_ctrl_u(pn, devAddr, field);
        else if ("std_temperature_restart_ctrl_v".equals(field))
            result = read_std_temperature_restart_ctrl_v(pn, devAddr, field);
        else if ("std_backlight_function_ctrl_x".equals(field))
            result = read_std_backlight_function_ctrl_x(pn, devAddr, field);
        else if ("std_primary_source_alarm_ctrl_y".equals(field))
            result = read_std_primary_source_alarm_ctrl_y(pn, devAddr, field);
        else if ("std_fault_code_record_ctrl_z".equals(field))
            result = read_std_fault_code_record_ctrl_z(pn, devAddr, field);

        // Only logs; the result is returned either way.
        if (result != null) {
            if (Log.isDebug()) {
                Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, field);
            }
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr,
                        field);
            }
        }


        return result;
    }

    /**
     * The read builders take no setting value, so each frame depends only on the field asked for.
     * Each one goes through fillCrc like the write commands.
     */
    private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    /**
     * Read counterpart of the discharge-voltage write; pn, devAddr and field do not change the
     * frame.
     */
    private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_equalization_period(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_equalization_time(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_battery_equalization(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    /**
     * Read counterpart of the charging-source write; it builds its frame the same way as the other
     * read builders.
     */
    private byte[] read_bat_charging_source(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_max_charging_current(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    /**
     * Read counterpart of the battery-type write; no value is encoded.
     */
    private byte[] read_bat_battery_type(String pn, byte devAddr, String field) {

        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    private byte[] read_bse_ac_input_range(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }

    /**
     * Read counterpart of the output-source-priority write, the first name ctrlRead tests.
     */
    private byte[] read_bse_output_source_priority(String pn, byte devAddr, String field) {
        byte[] result = new byte[] {};
        fillCrc(result);
        return result;
    }
}
