/*
 * Collects one device reading as seven reply frames, segments 0 to 6, and joins their payloads
 * into a single 278-byte record. datFetchCmds returns one entry per segment in index order.
 * checkFormat4Segment checks each reply's exact length and CRC, and that the inherited
 * parseUrtuSegment accepts its payload. format copies the seven payloads end to end, and parse
 * hands the joined array to DevDataUrtu0277_02. Every frame has one leading byte, the payload, a
 * two-byte CRC and one closing byte, so a frame is its payload length plus PREFIX_SUFFIX, and its
 * CRC bytes never equal 0x28, 0x0D or 0x0A.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * 
 * ID：0277 YDID
 * 
 * 
 */
public class DevUrtu0277_03 extends DevUrtu {
    /*
     *   1   2   3   4    5    6    7    8
     * ((  ***),02FF:05:01:01:00?:00:00,06,11,03,18,0E,15,03,03,0B,06,02,38,D2:05:01:01:00?:00:00,06,11,03,18,0E,15,03,03,58,00,8C,00,91,00,8A,00,6E,00,5B,00,00,00,00,04,95,00,00,00,00,00,00,00,00,00,00,00,00,04,B3,00,00,00,00,00,00,00,00,00,00,00,00,08,D7,00,00,00,00,00,00,00,00,00,00,00,00,0C,FB,00,00,00,00,00,00,00,00,00,00,00,00,11,1A,03,34,7A,05,10,03,35,CB,AF,01,00,00,00,00,00,00,00,CB,AF,01,00,00,00,00,00,00,00,00,00,00,00,00,00,5A,00,0C,00,00,00,00,00,C7,00,BC,00,87,AF,00,00,00,16,00,01,54,0C,00,01,00,00,00,00,03,08,CC,7C,40,2E,47,AD,00,00,00,00,00,00,00,44,00,00,00,00,6D,BC,00,00,00,00,0B,B1,00,00,52,3F,00,00,04,44,00,00,00,02,04,BE,04,B0,00,03,14,48,25,32,6D,CB,AD,DE,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,00,09,10,01,00,47,7B,00,00,00,00,54,26,00,00,BA,79,00,00,00,04,46,14,00,00,24,0C,00,00,00,0A,05,8A,00,00,00,00,00,00,00,64,13,FA,00,01,00,55,07,69,00,00,01,B7,00,05,00,00,00,00,13,D9,13,69,00,01,00,00,32,75,00,00,00,21,00,21,00,00,00,00,00,00,03,90,03,8A,03,78,03,85 \n      2                                                                                                                                       93                                                                                                                                                                                                                                                                                                  106                                                   32
     * C1 0A 04 AD                                                                                                                                                                                                                                                                                                                             0A 04 AD
     * 2   1  1  1  2    2    2    2 2    2    2 2    2    2    2    2    2    2    2 2    2    2 2    2    2    2    2 2    2    2 2    2    2 2    2    2    2 2    2    2 2    2    2   2   2    2    2   2   2    2    2     2    2    2 2   2    2   2    2   2
     * Q1 I1 V1 F1 Q2 I2 V2 F2 S1 S2 V3 F3 I3 P3 U1 U2 Q3 S3 V4 F4 I4 V5 F5 I5 Q4 S4 V6 F6 I6 F7 WH LE Q5 S5 V7 F7 I7 Q6 S6 V8 F8 I8 SPH SF CS SS AP TS BW BS BL/a AL SE N1 N2 WC WT AT AH AS R1 R2 S6 R3 S7 R4 S8 ED
     * 
     * #       |      01|		seg0 Q1                                             |     52|
     * #       |      02|			seg0 I1                                          |      0|
     * #       |      03|				seg0 V1                                       |    211|
     * #       |      04|					seg0 F1                                    |      0|
     * #       |      05|						seg0 Q2                                 |      0|
     * #       |      06|							seg0 I2                            |      0|
     * #       |      07|								seg0 V2                         |      0|
     * #       |      08|									seg0 F2                      |      0|
     * #       |      09|										seg0 S1                   |      2|
     * #       |      10|											seg0 S2              |      4|
     * #       |      11|												seg0 V3         |    237|
     * #       |      12|													seg0 F3      |      0|
     * #       |      13|														seg0 I3  |      0|
     * #       |      14|															seg1 P3     |   3531|
     * #       |      15|																seg1 U1    |   3535|
     * #       |      16|																	seg1 U2   |   3546|
     * #       |      17|																		seg1 Q3  |   1114|
     * #       |      18|																			seg1 S3 |   1146|
     * #       |      19|																				seg1 V4 |    247|
     * #       |      20|																					seg1 F4 |      0|
     * #       |      21|																						seg1 I4 |   4138|
     * #       |      22|																							seg2 V5 |    233|
     * #       |      23|																								seg2 F5 |      0|
     * #       |      24|																									seg2 I5 |   7255|
     * #       |      25|																										seg2 Q4 |  65535|
     * #       |      26|																											seg2 S4 |  65535|
     * #       |      27|																												seg2 V6 |  65525|
     * #       |      28|																													seg2 F6 |  65520|
     * #       |      29|																														seg2 I6 |  65515|
     * #       |      30|																															seg3 F7@seg2 K |  65502|
     * #       |      31|																																segRobin N1 |  65505|
     * #       |      32|																																	segRobin N2 |   2237|
     * #       |      33|																																		total R4 |   1242|
     * #                                                                                                                                                                                                                                                       total R5 |    976|
     * #                                                                                                                                                                                                                                                          total R6 |      6|
     * #                                                                                                                                                                                                                                                             total R7 |      0|
     * #                                                                                                                                                                                                                                                                total R8 |    772|
     * C1 0A 04 AD                                                                                                                                                                                                                                                                                          
     *       |    1144|
     *       1     2  4
     *       F3    I3 P3 
    *0	170	0	236	0	0	0	0	2	4	0	237	0	0	108C	1391	1391	0
    *8	523	2	233	0	1235	1953	65521	2	2	0000	0	3531	3535	3546	107B
    *16	1144	108	0	98	0	92	56	0	0	0	0	0	0	146A	10FD	421C
    *24	0	1116	61	0	21649	0	60448	0	0	25152	0	19392	19712	305	920
    *32	2046	ED34	0	DD	FF	F09	5015
    *
    *总A       g           PV  电池           R4  
     0    00AA            00EC   0000       04DB
    *  	00 aa ec 00 00 02 03 18 de fd 02 00 00 00 00 00 00 00 dc 0f dc 0f db 04 9a 04 9a 04 55 04 00 00 f9 12 53 11 00 00 00 00 00 00 00 00 2d 08 90 02 93 00 93 00 95 00 92 00 62 00 00 00 00 00 00 00 00 00 00 00 06 00 00 00 00 00 00 00 00 00 00 04 2d 00 00 02 2d 00 00 01 2d 00 00 00 00 01 2c 00 00 7b 07 00 00 01 08 00 00 03 00 00 02 03 fa 00 01 00 00 00 00 00 00 00 00 06 80 06 5f 06 60 06 60 
    *
    *2 06																					 5015
     */

    private static final int PREFIX_SUFFIX = 4; // C1 0A 04 AD
    /**
     * Payload lengths of segments 0 to 6, in the order format joins them; their sum, 278, is the
     * record size parse demands. Changing one changes the frame length checkFormat4Segment expects
     * for that segment and every later destination offset in format.
     */
    private static final int SEG0_LEN = 4;
    private static final int SEG1_LEN = 14;
    private static final int SEG2_LEN = 14;
    private static final int SEG3_LEN = 15;
    private static final int SEG4_LEN = 93;
    private static final int SEG5_LEN = 106;
    private static final int SEG6_LEN = 32;

    public DevUrtu0277_03() {
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#datFetchCmds(java.lang.String, byte)
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(final String pn, final byte devAddr) {
        // Seven entries for segment indexes 0 to 6, in the same order checkFormat4Segment and
        // format use, so list position n pairs with segment n.
        final ArrayList<byte[]> cmds = new ArrayList<byte[]>();
        cmds.add(new byte[] { });

        cmds.add(new byte[] { });
        cmds.add(new byte[] { });
        cmds.add(new byte[] { });
        cmds.add(new byte[] { });

        cmds.add(new byte[] { });
        cmds.add(new byte[] { });

        return cmds;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#checkFormat4Segment(java.lang.String, int, byte[])
     */
    @Override
    public boolean checkFormat4Segment(final String pn, final int seg, final byte[] segDat) {
        if (seg == 0) {
            // A segment 0 frame must be exactly 8 bytes: leading byte at index 0, payload at 1 to
            // 4, CRC at 5 and 6, closing byte at 7.
            if (segDat.length != (PREFIX_SUFFIX + SEG0_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG0_LEN), segDat.length);
                }
                return false;
            }

            // checkCrc takes the CRC position from length - 3, which only points at the CRC bytes
            // once the length above is known to be right, so the length test has to come first.
            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            // Offset 1 skips the leading byte. The length passed is SEG0_LEN itself, so parseSeg0
            // always reaches parseUrtuSegment from here, and a null can only come from that
            // parser.
            if (null == parseSeg0(segDat, 1, SEG0_LEN)) {
                return false;
            }
        }
        else if (seg == 1) {
            // Segment 1 frames are 18 bytes (4 + 14). Each later branch repeats the same three
            // checks in the same order, using its own length constant and parse helper.
            if (segDat.length != (PREFIX_SUFFIX + SEG1_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG1_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg1(segDat, 1, SEG1_LEN)) {
                return false;
            }
        }
        else if (seg == 2) {
            if (segDat.length != (PREFIX_SUFFIX + SEG2_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG2_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg2(segDat, 1, SEG2_LEN)) {
                return false;
            }
        }
        else if (seg == 3) {
            // Segment 3 has a 15-byte payload, giving a 19-byte frame whose CRC sits at indexes 16
            // and 17 and whose closing byte is at 18.
            if (segDat.length != (PREFIX_SUFFIX + SEG3_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG3_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg3(segDat, 1, SEG3_LEN)) {
                return false;
            }
        }
        else if (seg == 4) {
            // Segment 4 frames are 97 bytes (4 + 93), with the CRC at indexes 94 and 95.
            if (segDat.length != (PREFIX_SUFFIX + SEG4_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG4_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg4(segDat, 1, SEG4_LEN)) {
                return false;
            }
        }
        else if (seg == 5) {
            // Segment 5 frames are 110 bytes (4 + 106), the longest of the seven, with the CRC at
            // indexes 107 and 108.
            if (segDat.length != (PREFIX_SUFFIX + SEG5_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG5_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg5(segDat, 1, SEG5_LEN)) {
                return false;
            }
        }
        else if (seg == 6) {
            // Segment 6 frames are 36 bytes (4 + 32). Any index outside 0 to 6, including negative
            // ones, falls to the final else and is rejected.
            if (segDat.length != (PREFIX_SUFFIX + SEG6_LEN)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (PREFIX_SUFFIX + SEG6_LEN), segDat.length);
                }
                return false;
            }

            if (!checkCrc(segDat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segDat));
                }
                return false;
            }

            if (null == parseSeg6(segDat, 1, SEG6_LEN)) {
                return false;
            }
        }
        else return false;
        return true;
    }

    @Override
    public byte[] format(ArrayList<byte[]> dats) {
        // 4 + 14 + 14 + 15 + 93 + 106 + 32 = 278 bytes, the same total parse requires.
        int len = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN;
        final byte[] newSeg = new byte[len];

        // Each copy starts at source offset 1 to skip the leading byte and lands where the
        // previous payloads end: destination offsets 0, 4, 18, 32, 47, 140 and 246. dats must hold
        // all seven checked frames in segment order, and the CRC and closing bytes are left
        // behind.
        System.arraycopy(dats.get(0), 1, newSeg, 0, SEG0_LEN);

        System.arraycopy(dats.get(1), 1, newSeg, SEG0_LEN, SEG1_LEN);
        System.arraycopy(dats.get(2), 1, newSeg, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(dats.get(3), 1, newSeg, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);

        System.arraycopy(dats.get(4), 1, newSeg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        System.arraycopy(dats.get(5), 1, newSeg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        System.arraycopy(dats.get(6), 1, newSeg, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN,
                SEG6_LEN);

        return newSeg;
    }

    /*
     * @see com.calmeto.dev.urtu.DevUrtu#parse(byte[])
     */
    @Override
    public DevData parse(final byte[] data) {
        // Accepts only the 278-byte array built by format; any other length returns null before a
        // device record is created.
        if (data.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN)) {
            return null;
        }

        // A false result from parseUrtuSegments also yields null, so callers see either a fully
        // parsed record or nothing.
        DevDataUrtu0277_02 devData = new DevDataUrtu0277_02(this, data);
        if (devData.parseUrtuSegments(data)) {
            return devData;
        }
        return null;
    }

    /**
     * Copies the payload into its own array so parseUrtuSegment sees only the segment bytes, and
     * returns null for any len other than SEG0_LEN. The six helpers below differ only in the
     * expected length and the segment index passed on, which must match the segment's position in
     * the record.
     */
    private final UrtuSegmentVal parseSeg0(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG0_LEN) ? parseUrtuSegment(0, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg1(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG1_LEN) ? parseUrtuSegment(1, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg2(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG2_LEN) ? parseUrtuSegment(2, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg3(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG3_LEN) ? parseUrtuSegment(3, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg4(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG4_LEN) ? parseUrtuSegment(4, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg5(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG5_LEN) ? parseUrtuSegment(5, regsMeaning) : null;
    }

    private final UrtuSegmentVal parseSeg6(final byte[] data, final int off, final int len) {
        final byte[] regsMeaning = new byte[len];

        System.arraycopy(data, off, regsMeaning, 0, len);
        return (len == SEG6_LEN) ? parseUrtuSegment(6, regsMeaning) : null;
    }

    /**
     * Computes Crypto.crc16 over indexes 0 to length - 4 and splits it into two bytes with
     * Net.short2byte. It raises any byte equal to 0x28, 0x0D or 0x0A by one, then compares with
     * the two bytes at length - 3. A computed 0x0D is therefore expected as 0x0E, 0x0A as 0x0B and
     * 0x28 as 0x29, which is what fillCrc writes.
     */
    public final boolean checkCrc(final byte[] bytes) {
        byte[] crcBytes = Net.short2byte(Crypto.crc16(bytes, 0, bytes.length - 3));
        // Each of the two CRC bytes is tested on its own, so both, one or neither may be raised.
        // The raised values 0x29, 0x0E and 0x0B are not in the set, so one step is enough.
        for (int i = 0; i < crcBytes.length; i++) {
            if (crcBytes[i] == 0x28 || crcBytes[i] == 0x0D || crcBytes[i] == 0x0A) {
                crcBytes[i] += 1;
            }
        }
        // Both sides are read as shorts by the same Net routine, so the comparison does not depend
        // on which byte order short2byte produces.
        return (Net.byte2short(bytes, bytes.length - 3) == Net.byte2short(crcBytes, 0));
    }

    /**
     * Builds the adjusted CRC exactly as checkCrc does and writes it into indexes length - 3 and
     * length - 2. The given array is changed in place and returned, and the byte at length - 1 is
     * left untouched, so a frame filled here passes checkCrc.
     */
    public static final byte[] fillCrc(final byte[] bytes) {
        byte[] crcBytes = Net.short2byte(Crypto.crc16(bytes, 0, bytes.length - 3));
        for (int i = 0; i < crcBytes.length; i++) {
            if (crcBytes[i] == 0x28 || crcBytes[i] == 0x0D || crcBytes[i] == 0x0A) {
                crcBytes[i] += 1;
            }
        }
        System.arraycopy(crcBytes, 0, bytes, bytes.length - 3, 2);
        return bytes;
    }
}
