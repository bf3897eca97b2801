/*
 * Implements one device variant of DevUrtu. It builds the fifteen segment read commands, checks
 * each framed reply, joins the accepted replies into a fixed 420-byte body, and turns that body
 * into a DevDataUrtu0919_Solar35. Each reply frame has 5 bytes before its data and 3 after it; the
 * first two of those 3 hold a CRC-16 that checkCrc verifies and fillCrc writes, using the same
 * byte-bumping rule. format expects replies already accepted by checkFormat4Segment and listed in
 * segment order, and parse expects format's 420-byte output. fieldCtrl and ctrlRead each map a
 * field id to one framed command, or to null for ids they do not list.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * 0x0919-0003
 */
public class DevUrtu0919_SolarInfini_03 extends DevUrtu {
    /**
     * Framing bytes around each segment's data: 5 before (data starts at offset 5 everywhere) and
     * 3 after (two CRC bytes plus one final byte). A segment 0 reply is therefore 2 + 8 = 10
     * bytes: data at 5..6, CRC at 7..8, final byte at 9.
     */
    private final static int PREFIX_SUFFIX = 8;
    /**
     * Data bytes per segment, indexed by segment number. format places each segment at the sum of
     * all earlier lengths, so the order of these constants fixes the body layout. The fifteen
     * lengths add up to 420, the only body size parse accepts.
     */
    private final static int SEG0_LEN = 2;
    private final static int SEG1_LEN = 14;
    private final static int SEG2_LEN = 8;
    private final static int SEG3_LEN = 22;
    private final static int SEG4_LEN = 17;
    private final static int SEG5_LEN = 85;
    private final static int SEG6_LEN = 103;
    private final static int SEG7_LEN = 2;
    private final static int SEG8_LEN = 17;
    private final static int SEG9_LEN = 9;
    private final static int SEG10_LEN = 9;
    private final static int SEG11_LEN = 34;
    private final static int SEG12_LEN = 55;
    private final static int SEG13_LEN = 35;
    private final static int SEG14_LEN = 8;
    /**
     * Data length of the short replies accepted for segments 9 and 10. Those replies carry their
     * single data byte at offset 1 instead of 5, and the rest of the full 9-byte value is padded
     * with 0x30 by parseSeg91/parseSeg101 and by format.
     */
    private final static int SEG91_LEN = 1;
    private final static int SEG101_LEN = 1;

    public DevUrtu0919_SolarInfini_03() {
    }

    /**
     * Returns one command per segment, in list order SEG0 to SEG14, so list index n is the command
     * whose reply is later checked as segment n. Every entry goes through fillCrc, which writes
     * the CRC into the array it is given and returns that same array.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        // Built fresh on each call, so callers own the list and its arrays.
        ArrayList<byte[]> pdus = new ArrayList<>();
        // segment lengths: 2 14 8 22 17 85 103 2 17 9 9 34 55 35 8
        pdus.add(fillCrc(new byte[]{})); // SEG0

        pdus.add(fillCrc(new byte[]{})); // SEG1

        pdus.add(fillCrc(new byte[]{})); // SEG2

        pdus.add(fillCrc(new byte[]{})); // SEG3

        pdus.add(fillCrc(new byte[]{})); // SEG4

        pdus.add(fillCrc(new byte[]{})); // SEG5

        pdus.add(fillCrc(new byte[]{})); // SEG6

        pdus.add(fillCrc(new byte[]{})); // SEG7

        pdus.add(fillCrc(new byte[]{})); // SEG8

        pdus.add(fillCrc(new byte[]{})); // SEG9

        pdus.add(fillCrc(new byte[]{})); // SEG10

        pdus.add(fillCrc(new byte[]{})); // SEG11

        pdus.add(fillCrc(new byte[]{})); // SEG12

        pdus.add(fillCrc(new byte[]{})); // SEG13

        // the last command carries 8 bytes of the pn at offset 7
        byte[] buffer = pn.getBytes();
        // String.getBytes uses the platform default charset, so the byte count of pn depends on
        // its characters. Only the first 8 bytes of pn are copied, and arraycopy throws if pn
        // encodes to fewer than 8.
        byte[] SEG14 = new byte[]{};
        System.arraycopy(buffer, 0, SEG14, 7, 8);
        // fillCrc runs after the pn bytes are in place, so the CRC covers them.
        pdus.add(fillCrc(SEG14));

        return pdus;
    }

    /**
     * Accepts a reply only if its length is right (for the segments that check it here), its CRC
     * matches, and the matching parseSegN helper returns non-null. The length test comes before
     * checkCrc because checkCrc reads the stored CRC at length - 3. Any exception raised on the
     * way is caught below, so a malformed frame yields false rather than a throw. Segment numbers
     * outside 0..14 fall through to false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segment, byte[] segmentPayloads) {
        try {
            // Segment 0 must be exactly 10 bytes. Its 2 data bytes at offsets 5 and 6 go to
            // parseSeg0, which rejects any length other than SEG0_LEN.
            if (segment == 0) {
                // check length
                int need_recv = SEG0_LEN + PREFIX_SUFFIX;
                // A length mismatch is only logged when debug logging is on; the frame is rejected
                // either way.
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg0(segmentPayloads, 5, SEG0_LEN);
            }
            // Segment 1 must be 14 + 8 = 22 bytes. After this check, length - PREFIX_SUFFIX passed
            // below is always 14.
            if (segment == 1) {
                int need_recv = SEG1_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg1(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // Segment 2 must be 8 + 8 = 16 bytes. With that, parseSeg2 receives segmentLen 8 and
            // takes its equal-length branch.
            if (segment == 2) {
                int need_recv = SEG2_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg2(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // No length check for segment 3. parseSeg3 gets length - 8 and returns null unless
            // that equals 22, so only 30-byte frames pass. A frame shorter than 8 bytes makes the
            // length negative, and the resulting exception ends in the catch below.
            if (segment == 3) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg3(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // Segment 4 must be 17 + 8 = 25 bytes.
            if (segment == 4) {
                // check length
                int need_recv = SEG4_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg4(segmentPayloads, 5, SEG4_LEN);
            }
            // Segment 5 must be 85 + 8 = 93 bytes, the second-largest segment.
            if (segment == 5) {
                // check length
                int need_recv = SEG5_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg5(segmentPayloads, 5, SEG5_LEN);
            }
            // Segment 6 must be 103 + 8 = 111 bytes. parseSeg6 is then called with the constant
            // SEG6_LEN, so its padding branch does not run from here.
            if (segment == 6) {
                // check length
                int need_recv = SEG6_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg6(segmentPayloads, 5, SEG6_LEN);
            }
            // No length check for segment 7. parseSeg7 always copies the 2 bytes at offsets 5..6,
            // so any frame that passes the CRC check and has at least 7 bytes is accepted,
            // whatever follows those two bytes.
            if (segment == 7) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg7(segmentPayloads, 5, SEG7_LEN);
            }
            // Segment 8 must be 17 + 8 = 25 bytes.
            if (segment == 8) {
                // check length
                int need_recv = SEG8_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg8(segmentPayloads, 5, SEG8_LEN);
            }
            // Segment 9 has two accepted shapes. A 17-byte frame (9 data bytes + 8) is parsed
            // normally; any other length is treated as a short reply whose single data byte sits
            // at offset 1.
            if (segment == 9) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                if (segmentPayloads.length != 17) {
                    // Short reply: the byte at index 1 becomes the first of 9 bytes, followed by
                    // eight 0x30 bytes, matching what format writes for the same case.
                    return null != parseSeg91(segmentPayloads, 1, SEG91_LEN);
                } else {
                    return null != parseSeg9(segmentPayloads, 5, SEG9_LEN);
                }
            }
            // Segment 10 follows the same two-shape rule as segment 9: 17 bytes for the full
            // reply, anything else read as one byte at offset 1.
            if (segment == 10) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                if (segmentPayloads.length != 17) {
                    // The padded value is parsed under index 10, as a full reply would be.
                    return null != parseSeg101(segmentPayloads, 1, SEG101_LEN);
                } else {
                    return null != parseSeg10(segmentPayloads, 5, SEG10_LEN);
                }
            }
            // Segment 11 must be 34 + 8 = 42 bytes.
            if (segment == 11) {
                // check length
                int need_recv = SEG11_LEN + PREFIX_SUFFIX;
                if (segmentPayloads.length != need_recv) {
                    if (Log.isDebug()) {
                        Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, need_recv, segmentPayloads.length);
                    }
                    return false;
                }

                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg11(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // No length check for segment 12. parseSeg12 pads shorter data with 0x30 and rejects
            // longer data. For example, a 58-byte frame gives 50 data bytes plus 5 padding bytes.
            if (segment == 12) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg12(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // Segment 13 is handled like segment 12: up to 35 data bytes are accepted, and fewer
            // are padded with 0x30.
            if (segment == 13) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg13(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
            // Segment 14 is handled like segment 12, except that parseSeg14 clamps a negative data
            // length to zero, giving an all-0x30 value.
            if (segment == 14) {
                // check crc
                if (!checkCrc(segmentPayloads)) {
                    if (Log.isDebug()) {
                        Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentPayloads));
                    }
                    return false;
                }

                // all done
                return null != parseSeg14(segmentPayloads, 5, segmentPayloads.length - PREFIX_SUFFIX);
            }
        } catch (Exception e) {
            // Exceptions are logged at info level with the segment number, regardless of the debug
            // setting, and the method then returns false.
            Log.info("this segment is :%s", segment);
            e.printStackTrace();
        }
        // Reached for segment numbers outside 0..14 and after any caught exception.
        return false;
    }

    /**
     * Copies segmentLen bytes starting at offset before testing the length, so a copy past the end
     * of pdu throws before the null return is reached. Segments 3, 4, 5, 8, 9, 10 and 11 use this
     * same copy-then-compare shape.
     */
    private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG0_LEN) {
            return null;
        } else {
            return parseUrtuSegment(0, dat);
        }
    }

    /**
     * Data shorter than 14 bytes is padded with '#' bytes up to SEG1_LEN; longer data returns
     * null. For example, 10 data bytes get 4 '#' bytes appended. This is the only helper that pads
     * with '#' instead of 0x30.
     */
    private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG1_LEN) {
            int paddingSize = SEG1_LEN - segmentLen;
            if (paddingSize > 0) {
                byte[] padding = new byte[paddingSize];
                for (int i = 0; i < paddingSize; i++) {
                    padding[i] = '#';
                }
                byte[] vals = new byte[SEG1_LEN];
                System.arraycopy(dat, 0, vals, 0, segmentLen);
                System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
                return parseUrtuSegment(1, vals);
            } else {
                return null;
            }
        } else {
            return parseUrtuSegment(1, dat);
        }
    }

    /**
     * With segmentLen equal to SEG2_LEN, which checkFormat4Segment guarantees after its length
     * test, the else branch copies the 8 data bytes from offset and parses them under index 2.
     */
    private final UrtuSegmentVal parseSeg2(byte[] pdu, int offset, int segmentLen) {
        if (segmentLen != SEG2_LEN) {
            byte[] data = new byte[pdu.length - 1];
            System.arraycopy(pdu, offset, data, 0, pdu.length - 1);
            int paddingSize = SEG2_LEN - data.length;
            if (paddingSize > 0) {
                byte[] padding = new byte[paddingSize];
                for (int i = 0; i < paddingSize; i++) {
                    padding[i] = '#';
                }
                byte[] vals = new byte[SEG2_LEN];
                System.arraycopy(data, 0, vals, 0, data.length);
                System.arraycopy(padding, 0, vals, data.length, paddingSize);
                return parseUrtuSegment(2, vals);
            } else {
                return null;
            }
        } else {
            byte[] dat = new byte[segmentLen];
            System.arraycopy(pdu, offset, dat, 0, segmentLen);
            return parseUrtuSegment(2, dat);
        }
    }

    /**
     * Same shape as parseSeg0. The 22-byte length is enforced only here, because
     * checkFormat4Segment does not test segment 3's frame length.
     */
    private final UrtuSegmentVal parseSeg3(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG3_LEN) {
            return null;
        } else {
            return parseUrtuSegment(3, dat);
        }
    }

    /**
     * Same shape as parseSeg0, with a fixed 17-byte value for index 4.
     */
    private final UrtuSegmentVal parseSeg4(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG4_LEN) {
            return null;
        } else {
            return parseUrtuSegment(4, dat);
        }
    }

    /**
     * Same shape as parseSeg0, with a fixed 85-byte value for index 5.
     */
    private final UrtuSegmentVal parseSeg5(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG5_LEN) {
            return null;
        } else {
            return parseUrtuSegment(5, dat);
        }
    }

    /**
     * Pads data shorter than 103 bytes with 0x30 up to SEG6_LEN and returns null for longer data.
     * For example, 100 data bytes get 3 bytes of 0x30.
     */
    private final UrtuSegmentVal parseSeg6(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG6_LEN) {
            int paddingSize = SEG6_LEN - segmentLen;
            if (paddingSize > 0) {
                byte[] padding = new byte[paddingSize];
                for (int i = 0; i < paddingSize; i++) {
                    padding[i] = 0x30;
                }
                byte[] vals = new byte[SEG6_LEN];
                System.arraycopy(dat, 0, vals, 0, segmentLen);
                System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
                return parseUrtuSegment(6, vals);
            } else {
                return null;
            }
        } else {
            return parseUrtuSegment(6, dat);
        }
    }

    /**
     * Same padding rule as parseSeg6 for the 2-byte segment 7. Called only with SEG7_LEN, so the
     * exact-length branch is the one used.
     */
    private final UrtuSegmentVal parseSeg7(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG7_LEN) {
            int paddingSize = SEG7_LEN - segmentLen;
            if (paddingSize > 0) {
                byte[] padding = new byte[paddingSize];
                for (int i = 0; i < paddingSize; i++) {
                    padding[i] = 0x30;
                }
                byte[] vals = new byte[SEG7_LEN];
                System.arraycopy(dat, 0, vals, 0, segmentLen);
                System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
                return parseUrtuSegment(7, vals);
            } else {
                return null;
            }
        } else {
            return parseUrtuSegment(7, dat);
        }
    }

    /**
     * Same shape as parseSeg0, with a fixed 17-byte value for index 8.
     */
    private final UrtuSegmentVal parseSeg8(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG8_LEN) {
            return null;
        } else {
            return parseUrtuSegment(8, dat);
        }
    }

    /**
     * Parses a full 9-byte segment 9 value. Short replies go through parseSeg91 instead.
     */
    private final UrtuSegmentVal parseSeg9(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG9_LEN) {
            return null;
        } else {
            return parseUrtuSegment(9, dat);
        }
    }

    /**
     * Widens a short segment 9 reply to the full 9 bytes: segmentLen data bytes followed by 0x30
     * padding. It then parses the result under index 9, as for a full reply. With segmentLen 1
     * that is one data byte plus eight 0x30 bytes; a segmentLen of 9 or more returns null.
     */
    private final UrtuSegmentVal parseSeg91(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        int paddingSize = SEG9_LEN - segmentLen;
        if (paddingSize > 0) {
            byte[] padding = new byte[paddingSize];
            for (int i = 0; i < paddingSize; i++) {
                padding[i] = 0x30;
            }
            byte[] vals = new byte[SEG9_LEN];
            System.arraycopy(dat, 0, vals, 0, segmentLen);
            System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
            return parseUrtuSegment(9, vals);
        } else {
            return null;
        }
    }

    /**
     * Parses a full 9-byte segment 10 value. Short replies go through parseSeg101.
     */
    private final UrtuSegmentVal parseSeg10(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG10_LEN) {
            return null;
        } else {
            return parseUrtuSegment(10, dat);
        }
    }

    /**
     * Counterpart of parseSeg91 for segment 10: pads up to SEG10_LEN with 0x30 and parses under
     * index 10.
     */
    private final UrtuSegmentVal parseSeg101(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        int paddingSize = SEG10_LEN - segmentLen;
        if (paddingSize > 0) {
            byte[] padding = new byte[paddingSize];
            for (int i = 0; i < paddingSize; i++) {
                padding[i] = 0x30;
            }
            byte[] vals = new byte[SEG10_LEN];
            System.arraycopy(dat, 0, vals, 0, segmentLen);
            System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
            return parseUrtuSegment(10, vals);
        } else {
            return null;
        }
    }

    /**
     * Same shape as parseSeg0, with a fixed 34-byte value for index 11.
     */
    private final UrtuSegmentVal parseSeg11(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        if (segmentLen != SEG11_LEN) {
            return null;
        } else {
            return parseUrtuSegment(11, dat);
        }
    }

    /**
     * Shorter data is padded with 0x30 to 55 bytes, and exactly 55 is parsed as is. Longer data
     * makes paddingSize negative and reaches the null return. For example, segmentLen 50 gives
     * paddingSize 5.
     */
    private final UrtuSegmentVal parseSeg12(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        int paddingSize = SEG12_LEN - segmentLen;
        if (paddingSize > 0) {
            byte[] padding = new byte[paddingSize];
            for (int i = 0; i < paddingSize; i++) {
                padding[i] = 0x30;
            }
            byte[] vals = new byte[SEG12_LEN];
            System.arraycopy(dat, 0, vals, 0, segmentLen);
            System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
            return parseUrtuSegment(12, vals);
        } else {
            if (segmentLen != SEG12_LEN) {
                return null;
            } else {
                return parseUrtuSegment(12, dat);
            }
        }
    }

    /**
     * Same rule as parseSeg12 with a 35-byte target. For example, 30 data bytes get 5 bytes of
     * 0x30.
     */
    private final UrtuSegmentVal parseSeg13(byte[] pdu, int offset, int segmentLen) {
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        int paddingSize = SEG13_LEN - segmentLen;
        if (paddingSize > 0) {
            byte[] padding = new byte[paddingSize];
            for (int i = 0; i < paddingSize; i++) {
                padding[i] = 0x30;
            }
            byte[] vals = new byte[SEG13_LEN];
            System.arraycopy(dat, 0, vals, 0, segmentLen);
            System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
            return parseUrtuSegment(13, vals);
        } else {
            if (segmentLen != SEG13_LEN) {
                return null;
            } else {
                return parseUrtuSegment(13, dat);
            }
        }
    }

    /**
     * The clamp handles frames shorter than PREFIX_SUFFIX, where checkFormat4Segment passes a
     * negative length. A length of -2 becomes 0, and the value parsed is eight 0x30 bytes.
     */
    private final UrtuSegmentVal parseSeg14(byte[] pdu, int offset, int segmentLen) {
        segmentLen = segmentLen < 0 ? 0 : segmentLen;
        byte[] dat = new byte[segmentLen];
        System.arraycopy(pdu, offset, dat, 0, segmentLen);
        int paddingSize = SEG14_LEN - segmentLen;
        if (paddingSize > 0) {
            byte[] padding = new byte[paddingSize];
            for (int i = 0; i < paddingSize; i++) {
                padding[i] = 0x30;
            }
            byte[] vals = new byte[SEG14_LEN];
            System.arraycopy(dat, 0, vals, 0, segmentLen);
            System.arraycopy(padding, 0, vals, segmentLen, paddingSize);
            return parseUrtuSegment(14, vals);
        } else {
            if (segmentLen != SEG14_LEN) {
                return null;
            } else {
                return parseUrtuSegment(14, dat);
            }
        }
    }

    /**
     * Precondition: segments holds at least 15 frames, in segment order, each accepted by
     * checkFormat4Segment. Data is copied from offset 5 of each frame, except for short segment
     * 9/10 replies. The output has no framing; segment n starts at the sum of SEG0_LEN through
     * SEGn-1_LEN.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments) {
        /*Format the segments we read from device, the pdu is our protocol's body(without prefix and suffix)*/
        byte[] pdu = new byte[SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN];
        // Offsets of the first segments: segment 0 at 0, segment 1 at 2, segment 2 at 16, segment
        // 3 at 24. Each later one adds the previous length.
        System.arraycopy(segments.get(0), 5, pdu, 0, SEG0_LEN);
        System.arraycopy(segments.get(1), 5, pdu, SEG0_LEN, SEG1_LEN);
        System.arraycopy(segments.get(2), 5, pdu, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(segments.get(3), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(segments.get(4), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        System.arraycopy(segments.get(5), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
        System.arraycopy(segments.get(6), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
        System.arraycopy(segments.get(7), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
        System.arraycopy(segments.get(8), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
        // Segment 9 occupies body bytes 270..278. A 17-byte frame is copied as is; otherwise the
        // byte at frame index 1 goes to 270 and 271..278 are set to 0x30, mirroring parseSeg91.
        if (segments.get(9).length - PREFIX_SUFFIX == SEG9_LEN) {
            System.arraycopy(segments.get(9), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG9_LEN);
        } else {
            byte[] SEG91 = new byte[SEG9_LEN - SEG91_LEN];
            for (int i = 0; i < SEG9_LEN - SEG91_LEN; i++) {
                SEG91[i] = 0x30;
            }
            System.arraycopy(segments.get(9), 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG91_LEN);
            System.arraycopy(SEG91, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG91_LEN, SEG9_LEN - SEG91_LEN);
        }
        // Segment 10 occupies 279..287, with the same full-or-short handling as segment 9.
        if (segments.get(10).length - PREFIX_SUFFIX == SEG10_LEN) {
            System.arraycopy(segments.get(10), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG10_LEN);
        } else {
            byte[] SEG101 = new byte[SEG10_LEN - SEG101_LEN];
            for (int i = 0; i < SEG10_LEN - SEG101_LEN; i++) {
                SEG101[i] = 0x30;
            }
            System.arraycopy(segments.get(10), 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG101_LEN);
            System.arraycopy(SEG101, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG101_LEN, SEG10_LEN - SEG101_LEN);
        }
        // Segment 11 occupies 288..321 and is copied at its fixed 34 bytes, relying on
        // checkFormat4Segment's exact-length check.
        System.arraycopy(segments.get(11), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN, SEG11_LEN);
        // Segment 12 occupies 322..376. A shorter reply keeps its received bytes and fills the
        // rest with 0x30. For example, 50 data bytes land at 322..371 and 0x30 fills 372..376.
        if (segments.get(12).length - PREFIX_SUFFIX == SEG12_LEN) {
            System.arraycopy(segments.get(12), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, SEG12_LEN);
        } else {
            // Its size is the number of missing bytes, 55 minus the received data length.
            byte[] capacitor = new byte[SEG12_LEN - (segments.get(12).length - PREFIX_SUFFIX)];
            for (int i = 0; i < SEG12_LEN - (segments.get(12).length - PREFIX_SUFFIX); i++) {
                capacitor[i] = 0x30;
            }
            System.arraycopy(segments.get(12), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN, segments.get(12).length - PREFIX_SUFFIX);
            System.arraycopy(capacitor, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN +
                    segments.get(12).length - PREFIX_SUFFIX, capacitor.length);
        }
        // Segment 13 occupies 377..411, with the same keep-then-pad rule as segment 12.
        if (segments.get(13).length - PREFIX_SUFFIX == SEG13_LEN) {
            System.arraycopy(segments.get(13), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, SEG13_LEN);
        } else {
            byte[] SEG13 = new byte[SEG13_LEN - (segments.get(13).length - PREFIX_SUFFIX)];
            for (int i = 0; i < SEG13_LEN - (segments.get(13).length - PREFIX_SUFFIX); i++) {
                SEG13[i] = 0x30;
            }
            System.arraycopy(segments.get(13), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN, segments.get(13).length - PREFIX_SUFFIX);
            System.arraycopy(SEG13, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN +
                    segments.get(13).length - PREFIX_SUFFIX, SEG13.length);
        }
        // Segment 14 occupies 412..419. Unlike segments 12 and 13, a reply with fewer than 8 data
        // bytes contributes none of them: all 8 body bytes become 0x30.
        if (segments.get(14).length - PREFIX_SUFFIX < SEG14_LEN) {
            byte[] SEG14 = new byte[SEG14_LEN];
            for (int i = 0; i < SEG14_LEN; i++) {
                SEG14[i] = 0x30;
            }
            System.arraycopy(SEG14, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN);
        } else {
            // Only the first 8 data bytes are copied; checkFormat4Segment's parseSeg14 rejects
            // longer payloads.
            System.arraycopy(segments.get(14), 5, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN
                    + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN, SEG14_LEN);
        }

        // Exactly 420 bytes, the size parse requires.
        return pdu;
    }

    /**
     * Accepts only a 420-byte body, the layout format produces. The DevDataUrtu0919_Solar35 is
     * returned only if its parseUrtuSegments succeeds; otherwise the result is null.
     */
    @Override
    public DevData parse(byte[] pdu) {
        if (pdu.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
                + SEG8_LEN + SEG9_LEN + SEG10_LEN + SEG11_LEN + SEG12_LEN + SEG13_LEN + SEG14_LEN)) {
            return null;
        }

        DevDataUrtu0919_Solar35 data = new DevDataUrtu0919_Solar35(this, pdu);
        if (!data.parseUrtuSegments(pdu)) {
            return null;
        }

        return data;
    }

    /**
     * The CRC covers every byte except the last three. For a 10-byte frame, bytes 0..6 are hashed
     * and compared with the value stored at 7..8; byte 9 is outside the check.
     */
    public final boolean checkCrc(byte[] pdu) {
        int bodyEnd = pdu.length - 3;
        int crc16 = Crypto.crc16(pdu, 0, bodyEnd);
        byte[] crc = Net.short2byte(crc16);
        for (int i = 0; i < crc.length; i++) {
            // Any CRC byte equal to '(', 0x0D or 0x0A is incremented, so '(' becomes ')' and none
            // of the three values remain. fillCrc applies the same rule, so frames it builds pass
            // this check.
            if (crc[i] == '('|| crc[i] == 0xD || crc[i] == 0xA ){
                crc[i] += 1;
            }
        }
        // Both values go through Net.byte2short, so the stored bytes are compared in the same byte
        // order that short2byte produced them.
        int crcEnd = Net.byte2short(pdu, pdu.length - 3);
        return Net.byte2short(crc, 0) == crcEnd;
    }

    /**
     * Writes into the given array and returns that same array, so the caller's frame is changed.
     * The frame must end with two placeholder bytes and one final byte. For a 12-byte frame, the
     * CRC of bytes 0..8 is written to 9..10 and byte 11 is left untouched.
     */
    public final static byte[] fillCrc(final byte[] pdu) {
        int crc16 = Crypto.crc16(pdu, 0, pdu.length - 3);
        byte[] crc = Net.short2byte(crc16);
        for (int i = 0; i < crc.length; i++) {
            if (crc[i] == '('|| crc[i] == 0xD || crc[i] == 0xA ){
                crc[i] += 1;
            }
        }
        // Only two CRC bytes are written, at length - 3 and length - 2, which is where checkCrc
        // reads them.
        System.arraycopy(crc, 0, pdu, pdu.length - 3, 2);
        return pdu;
    }

    /**
     * Routes a write request to the builder for id. An id not listed, or a builder returning null,
     * logs an error and yields null. val must hold at least as many bytes as the chosen builder
     * indexes; a shorter array throws, because nothing here catches it.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val) {
        byte[] pdu = null;
        if ("bse_output_source_priority".equals(id)) {
            pdu = ctrl_bse_output_source_priority(pn, devaddr, id, val);
        } else if ("bse_input_voltage_range".equals(id)) {
            pdu = ctrl_bse_input_voltage_range(pn, devaddr, id, val);
        } else if ("gd_bse_input_voltage".equals(id)) {
            pdu = ctrl_gd_bse_input_voltage(pn, devaddr, id, val);
        } else if ("gd_bse_output_frequency".equals(id)) {
            pdu = ctrl_gd_bse_output_frequency(pn, devaddr, id, val);
        } else if ("bat_battery_type".equals(id)) {
            pdu = ctrl_bat_battery_type(pn, devaddr, id, val);
        } else if ("bat_battery_cut_off_voltage".equals(id)) {
            pdu = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, val);
        } else if ("bat_charging_bulk_voltage".equals(id)) {
            pdu = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, val);
        } else if ("bat_charging_float_voltage".equals(id)) {
            pdu = ctrl_bat_charging_float_voltage(pn, devaddr, id, val);
        } else if ("bat_max_charging_current".equals(id)) {
            pdu = ctrl_bat_max_charging_current(pn, devaddr, id, val);
        } else if ("bat_ac_charging_current".equals(id)) {
            pdu = ctrl_bat_ac_charging_current(pn, devaddr, id, val);
        } else if ("bat_charging_source".equals(id)) {
            pdu = ctrl_bat_charging_source(pn, devaddr, id, val);
        } else if ("bat_ac_output_mode".equals(id)) {
            pdu = ctrl_bat_ac_output_mode(pn, devaddr, id, val);
        } else if ("bat_battery_charging_voltage".equals(id)) {
            pdu = ctrl_bat_battery_charging_voltage(pn, devaddr, id, val);
        } else if ("bat_battery_dischargevoltage".equals(id)) {
            pdu = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, val);
        } else if ("".equals(id)) {
            pdu = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, val);
        } else if ("std_overload_restart_ctrl_d".equals(id)) {
            pdu = ctrl_std_overload_restart_ctrl_d(pn, devaddr, id, val);
        } else if ("std_temperature_restart_ctrl_e".equals(id)) {
            pdu = ctrl_std_temperature_restart_ctrl_e(pn, devaddr, id, val);
        } else if ("std_backlight_function_ctrl_f".equals(id)) {
            pdu = ctrl_std_backlight_function_ctrl_f(pn, devaddr, id, val);
        } else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
            pdu = ctrl_std_primary_source_alarm_ctrl_g(pn, devaddr, id, val);
        } else if ("std_fault_code_record_ctrl_h".equals(id)) {
            pdu = ctrl_std_fault_code_record_ctrl_h(pn, devaddr, id, val);
        } else if ("std_overload_bypass_ctrl_b".equals(id)) {
            pdu = ctrl_std_overload_bypass_ctrl_b(pn, devaddr, id, val);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
            pdu = ctrl_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id, val);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
            pdu = ctrl_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id, val);
        } else if ("std_machine_type_ctrl_i".equals(id)) {
            pdu = ctrl_std_machine_type_ctrl_i(pn, devaddr, id, val);
        } else if ("cts_power_priority".equals(id)) {
            pdu = ctrl_std_power_priority(pn, devaddr, id, val);
        } else if ("cts_reset_pv_energy_storage".equals(id)) {
            pdu = ctrl_std_reset_pv_energy_storage(pn, devaddr, id, val);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
            pdu = ctrl_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id, val);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
            pdu = ctrl_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id, val);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
            pdu = ctrl_cts_scheduled_time_for_ac_output_on(pn, devaddr, id, val);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
            pdu = ctrl_cts_scheduled_time_for_ac_output_off(pn, devaddr, id, val);
        } else if ("cts_set_date_time".equals(id)) {
            pdu = ctrl_cts_set_date_time(pn, devaddr, id, val);
        } else if ("cts_regulations_state".equals(id)) {
            pdu = ctrl_cts_regulations_state(pn, devaddr, id, val);
        } else if ("sys_set_default".equals(id)) {
            pdu = ctrl_sys_set_default(pn, devaddr, id, val);
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
            }
            return null;
        }

        // A builder that returns null is reported with the same message as an unknown id.
        if (null == pdu) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
            }
            return null;
        }

        // The debug line shows the caller's val in hex, not the framed command that is returned.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));
        }

        return pdu;
    }

    /**
     * 12-byte frame: fixed header, val[0] and val[1] at indexes 7 and 8, CRC placeholders at
     * 9..10, final byte at 11. Needs val to hold at least 2 bytes.
     */
    private byte[] ctrl_cts_regulations_state(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x52, 0x53, val[0], val[1], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    private byte[] ctrl_cts_set_date_time(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_std_reset_pv_energy_storage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    /**
     * 12-byte frame with val[0] at index 8, after a fixed header longer than in the regulations
     * frame.
     */
    private byte[] ctrl_std_power_priority(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x50, 0x53, 0x50, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 11-byte frame: val[0] at index 6, then one fixed byte at index 7 that differs between the
     * std_..._ctrl_ builders. The other bytes are shared by the a, b, c, d, e, f, g, h and i
     * variants.
     */
    private byte[] ctrl_std_machine_type_ctrl_i(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x49, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 12-byte frame with val[0] at index 8; the header bytes before it are specific to this
     * command.
     */
    private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x4C, 0x4F, 0x4E, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape as ctrl_std_machine_type_ctrl_i; only the fixed byte at index 7 differs.
     */
    private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x43, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7 after val[0].
     */
    private byte[] ctrl_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x42, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x48, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x47, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_backlight_function_ctrl_f(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x46, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x45, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_overload_restart_ctrl_d(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x44, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 15-byte frame: val[0] at index 9 and val[1] at index 11, with a fixed byte between them,
     * then CRC placeholders at 12..13. Needs at least 2 bytes in val.
     */
    private byte[] ctrl_bat_ac_output_mode(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x31, 0x30, 0x50, 0x4F, 0x50, 0x4D, val[0], 0x2C, val[1], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 12-byte frame with val[0] at index 8 and CRC placeholders at 9..10.
     */
    private byte[] ctrl_bse_input_voltage_range(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x50, 0x47, 0x52, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Same 11-byte shape as the other std_..._ctrl_ builders, with its own fixed byte at index 7.
     */
    private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x50, val[0], 0x41, 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    /**
     * 14-byte frame: val[0] at index 10, after a header that includes a fixed value byte at 8 and
     * a fixed byte at 9.
     */
    private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x39, 0x50, 0x43, 0x50, 0x30, 0x2c, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    /**
     * 15-byte frame carrying three value bytes, val[0..2] at indexes 9..11. Needs at least 3 bytes
     * in val.
     */
    private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x31, 0x30, 0x50, 0x53, 0x44, 0x56, val[0], val[1], val[2], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 12-byte frame with val[0] at index 8.
     */
    private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x50, 0x42, 0x54, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 11-byte frame with val[0] and val[1] at indexes 6 and 7, directly after a shorter header.
     */
    private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x36, 0x46, val[0], val[1], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 13-byte frame carrying four value bytes, val[0..3] at indexes 6..9. Needs at least 4 bytes
     * in val.
     */
    private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x38, 0x56, val[0], val[1], val[2], val[3], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * 12-byte frame with val[0] at index 8, sharing its first seven bytes with the battery type
     * and input voltage range frames apart from index 6 and 7.
     */
    private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] val) {
        byte[] bytes = new byte[]{0x5e, 0x53, 0x30, 0x30, 0x37, 0x50, 0x4F, 0x50, val[0], 0x00, 0x00, 0x0D};
        return fillCrc(bytes);
    }

    /**
     * Read counterpart of fieldCtrl, with the same dispatch, null and logging rules but no value
     * bytes. Its id list is shorter: cts_reset_pv_energy_storage and sys_set_default are not
     * listed here, so they end in the unsupported branch and return null.
     */
    @Override
    public byte[] ctrlRead(String pn, byte devaddr, String id) {
        byte[] pdu = null;
        if ("bse_output_source_priority".equals(id)) {
            pdu = read_bse_output_source_priority(pn, devaddr, id);
        } else if ("bse_input_voltage_range".equals(id)) {
            pdu = read_bse_input_voltage_range(pn, devaddr, id);
        } else if ("gd_bse_input_voltage".equals(id)) {
            pdu = read_gd_bse_input_voltage(pn, devaddr, id);
        } else if ("gd_bse_output_frequency".equals(id)) {
            pdu = read_gd_bse_output_frequency(pn, devaddr, id);
        } else if ("bat_battery_type".equals(id)) {
            pdu = read_bat_battery_type(pn, devaddr, id);
        } else if ("bat_battery_cut_off_voltage".equals(id)) {
            pdu = read_bat_battery_cut_off_voltage(pn, devaddr, id);
        } else if ("bat_charging_bulk_voltage".equals(id)) {
            pdu = read_bat_charging_bulk_voltage(pn, devaddr, id);
        } else if ("bat_charging_float_voltage".equals(id)) {
            pdu = read_bat_charging_float_voltage(pn, devaddr, id);
        } else if ("bat_max_charging_current".equals(id)) {
            pdu = read_bat_max_charging_current(pn, devaddr, id);
        } else if ("bat_ac_charging_current".equals(id)) {
            pdu = read_bat_ac_charging_current(pn, devaddr, id);
        } else if ("bat_charging_source".equals(id)) {
            pdu = read_bat_charging_source(pn, devaddr, id);
        } else if ("bat_ac_output_mode".equals(id)) {
            pdu = read_bat_ac_output_mode(pn, devaddr, id);
        } else if ("bat_battery_charging_voltage".equals(id)) {
            pdu = read_bat_battery_charging_voltage(pn, devaddr, id);
        } else if ("bat_battery_dischargevoltage".equals(id)) {
            pdu = read_bat_battery_dischargevoltage(pn, devaddr, id);
        } else if ("".equals(id)) {
            pdu = read_std_buzzer_ctrl_a(pn, devaddr, id);
        } else if ("std_overload_restart_ctrl_d".equals(id)) {
            pdu = read_std_overload_restart_ctrl_d(pn, devaddr, id);
        } else if ("std_temperature_restart_ctrl_e".equals(id)) {
            pdu = read_std_temperature_restart_ctrl_e(pn, devaddr, id);
        } else if ("std_backlight_function_ctrl_f".equals(id)) {
            pdu = read_std_backlight_function_ctrl_f(pn, devaddr, id);
        } else if ("std_primary_source_alarm_ctrl_g".equals(id)) {
            pdu = read_std_primary_source_alarm_ctrl_g(pn, devaddr, id);
        } else if ("std_fault_code_record_ctrl_h".equals(id)) {
            pdu = read_std_fault_code_record_ctrl_h(pn, devaddr, id);
        } else if ("std_overload_bypass_ctrl_b".equals(id)) {
            pdu = read_std_overload_bypass_ctrl_b(pn, devaddr, id);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(id)) {
            pdu = read_std_lcd_return_to_default_display_ctrl_c(pn, devaddr, id);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(id)) {
            pdu = read_std_supply_power_to_the_load_ctrl_n(pn, devaddr, id);
        } else if ("std_machine_type_ctrl_i".equals(id)) {
            pdu = read_std_machine_type_ctrl_i(pn, devaddr, id);
        } else if ("cts_power_priority".equals(id)) {
            pdu = read_std_power_priority(pn, devaddr, id);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(id)) {
            pdu = read_cts_start_time_for_enable_ac_charger_working(pn, devaddr, id);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(id)) {
            pdu = read_cts_endin_time_for_enable_ac_charger_working(pn, devaddr, id);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(id)) {
            pdu = read_cts_scheduled_time_for_ac_output_on(pn, devaddr, id);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(id)) {
            pdu = read_cts_scheduled_time_for_ac_output_off(pn, devaddr, id);
        } else if ("cts_set_date_time".equals(id)) {
            pdu = read_cts_set_date_time(pn, devaddr, id);
        } else if ("cts_regulations_state".equals(id)) {
            pdu = read_cts_regulations_state(pn, devaddr, id);
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
            }
            return null;
        }

        // A builder result of null is logged like an unknown id.
        if (null == pdu) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
            }
            return null;
        }

        // Logged at debug level only after a command has been built.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
        }

        return pdu;
    }

    /**
     * Each read_ helper builds its request frame locally and returns it through fillCrc, which
     * writes the CRC into that frame.
     */
    private byte[] read_cts_regulations_state(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_cts_set_date_time(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_cts_scheduled_time_for_ac_output_off(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_cts_scheduled_time_for_ac_output_on(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_cts_endin_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_cts_start_time_for_enable_ac_charger_working(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_power_priority(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_machine_type_ctrl_i(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_supply_power_to_the_load_ctrl_n(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_lcd_return_to_default_display_ctrl_c(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_overload_bypass_ctrl_b(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_fault_code_record_ctrl_h(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_primary_source_alarm_ctrl_g(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_backlight_function_ctrl_f(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_temperature_restart_ctrl_e(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_overload_restart_ctrl_d(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_ac_output_mode(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bse_input_voltage_range(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }

    private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {
        byte[] bytes = new byte[]{};
        return fillCrc(bytes);
    }
}
