/*
 * Talks to one device type: it builds the polling frames, vets each reply, merges the replies into
 * one block and turns that block into device data. datFetchCmds builds fifteen request frames.
 * checkFormat4Segment checks each reply's length and CRC, then test-parses its payload through the
 * inherited parseUrtuSegment. format joins fifteen reply payloads, indexed by segment 0 to 14,
 * into a 422-byte block at fixed offsets, and parse accepts that block or a 424-byte one and hands
 * it to DevDataUrtu0919_Solar35. fieldCtrl and ctrlRead map a field name to a frame builder, and
 * every frame carries the CRC written by fillCrc and verified by checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * The class holds no instance state: every field is a static constant, so each method depends only
 * on its arguments and on what it inherits from DevUrtu.
 */
public class DevUrtu0919_SolarInfini_11 extends DevUrtu {
    // 配置和状态参数
    private static final int SEG0_LEN = 2;
    /**
     * Payload byte counts per segment, not counting the frame overhead in PREFIX_SUFFIX. format
     * lays them end to end, so a segment's merged offset is the sum of the lengths before it: SEG1
     * starts at 2, SEG2 at 16, and SEG0 through SEG8 together fill bytes 0 to 269.
     */
    private static final int SEG1_LEN = 14;
    private static final int SEG2_LEN = 8;
    private static final int SEG3_LEN = 22;
    private static final int SEG4_LEN = 17;
    private static final int SEG5_LEN = 85;
    private static final int SEG6_LEN = 103;
    private static final int SEG7_LEN = 2;
    private static final int SEG8_LEN = 17;

    // 故障参数
    private static final int SEG91_LEN = 1;
    /**
     * Full fault payload length. A segment 9 reply of any other total length counts as the short
     * form: only SEG91_LEN byte is kept, taken from index 1 rather than the payload offset 5, and
     * the rest of the 9 bytes is filled with '0', both in parseSeg91 and in format.
     */
    private static final int SEG9_LEN = 9;

    // 告警参数
    private static final int SEG101_LEN = 1;
    /**
     * Full alarm payload length. It is handled exactly like segment 9: a reply of any other length
     * keeps SEG101_LEN byte from index 1 and is padded with '0' to 9 bytes, placed at merged
     * offset 279.
     */
    private static final int SEG10_LEN = 9;

    // 负载功率
    private static final int SEG111_LEN = 34;
    /**
     * Segment 11 payload is 36 bytes. SEG111_LEN (34) is how many bytes format keeps from a reply
     * of another length before adding two '0'. The same 34 fixes parse's insertion point: segment
     * 11's merged offset 288 plus 34 gives 322.
     */
    private static final int SEG11_LEN = 36;

    // PV1/PV2
    private static final int SEG12_LEN = 55;

    // BAT
    private static final int SEG13_LEN = 35;

    // 用电信息
    private static final int SEG14_LEN = 8;

    /**
     * Frame bytes outside the payload: five before it, since every payload read starts at offset
     * 5, and three after it. The first two of those three hold the CRC that checkCrc reads at
     * length minus 3. A reply carrying an 8-byte payload is therefore 16 bytes long.
     */
    private static final int PREFIX_SUFFIX = 8;

    /**
     * Returns fifteen frames, each passed through fillCrc, with the serial-number frame last.
     * format later reads exactly fifteen replies, at list indexes 0 to 14. devAddr takes no part
     * in any frame.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<byte[]>();

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        list.add(fillCrc(new byte[] {}));

        // Only the first eight bytes of pn, encoded with the platform default charset, are used;
        // they go into the last frame from index 7 onward before fillCrc writes its CRC.
        byte[] sn = pn.getBytes();
        byte[] snCmd = new byte[] {};
        System.arraycopy(sn, 0, snCmd, 7, 8);
        list.add(fillCrc(snCmd));
        return list;
    }

    /**
     * Vets one reply for the given segment in three steps: exact total length where the segment
     * has a fixed size, then the CRC via checkCrc, then a trial parse whose null result rejects
     * the frame. The parsed value itself is discarded; only success matters. Any exception inside,
     * such as a negative array size from a frame shorter than PREFIX_SUFFIX, is caught, reported
     * with the segment number and turned into false. Segment numbers outside 0 to 14 return false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segment, byte[] dat) {
        try {
            if (segment == 0) {
                // Segment 0 needs exactly 2 + 8 = 10 bytes. The size is tested before the CRC, so
                // a wrong-sized frame is logged as a length mismatch rather than a CRC error.
                if (dat.length != (SEG0_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg0(dat, 5, SEG0_LEN) == null) return false;

            } else if (segment == 1) {
                if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // With the total fixed at 22 by the check above, 22 - 14 = 8 payload bytes are
                // passed. parseSeg1 therefore always pads: bytes 5 to 12 are kept and six '#'
                // bytes complete the 14.
                if (parseSeg1(dat, 5, dat.length - 14) == null) return false;

            } else if (segment == 2) {
                if (dat.length != (SEG2_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // Segment 2 is fixed at 16 bytes, and parseSeg2 is always given SEG2_LEN here, so
                // it takes its direct-copy branch.
                if (parseSeg2(dat, 5, SEG2_LEN) == null) return false;
            } else if (segment == 3) {
                // Segment 3 has no length test. The payload length is derived as total minus 8,
                // and parseSeg3 accepts only 22, so in effect only a 30-byte frame passes.
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg3(dat, 5, dat.length - PREFIX_SUFFIX) == null) return false;
            } else if (segment == 4) {
                if (dat.length != (SEG4_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg4(dat, 5, SEG4_LEN) == null) return false;
            } else if (segment == 5) {
                if (dat.length != (SEG5_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg5(dat, 5, SEG5_LEN) == null) return false;
            } else if (segment == 6) {
                if (dat.length != (SEG6_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg6(dat, 5, SEG6_LEN) == null) return false;
            } else if (segment == 7) {
                // Segment 7 skips the length test. parseSeg7 always receives SEG7_LEN, so the two
                // bytes at offsets 5 and 6 are used whatever the frame's total length.
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg7(dat, 5, SEG7_LEN) == null) return false;
            } else if (segment == 8) {
                if (dat.length != (SEG8_LEN + PREFIX_SUFFIX)) {
                    if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG8_LEN + PREFIX_SUFFIX), dat.length);
                    return false;
                }

                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg8(dat, 5, SEG8_LEN) == null) return false;
            } else if (segment == 9) {
                // The CRC is checked first, then the branch depends on length. Exactly 17 bytes is
                // the full 9-byte fault payload read from offset 5. Any other length is the short
                // form, handled by parseSeg91, which reads one byte at index 1.
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (dat.length != (SEG9_LEN + PREFIX_SUFFIX)) {
                    if (parseSeg91(dat, 1, SEG91_LEN) == null) return false;
                } else {
                    if (parseSeg9(dat, 5, SEG9_LEN) == null) return false;
                }

            } else if (segment == 10) {
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // Same two forms as segment 9: a 17-byte frame carries the full 9-byte alarm
                // payload, and any other length is read as one byte at index 1 by parseSeg101.
                if (dat.length != (SEG10_LEN + PREFIX_SUFFIX)) {
                    if (parseSeg101(dat, 1, SEG101_LEN) == null) return false;
                } else {
                    if (parseSeg10(dat, 5, SEG10_LEN) == null) return false;
                }
            } else if (segment == 11) {
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // Segments 11 to 14 take the payload length from the frame itself (total minus 8).
                // Shorter replies are accepted and padded with '0' by their parse method, while
                // longer ones get null and are rejected.
                if (parseSeg11(dat, 5, dat.length - PREFIX_SUFFIX) == null) return false;

            } else if (segment == 12) {
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg12(dat, 5, dat.length - PREFIX_SUFFIX) == null) return false;

            } else if (segment == 13) {
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                if (parseSeg13(dat, 5, dat.length - PREFIX_SUFFIX) == null) return false;

            } else if (segment == 14) {
                if (!checkCrc(dat)) {
                    if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                    return false;
                }

                // For segment 14 even a frame under 8 bytes gets through the length handling:
                // parseSeg14 clamps the negative payload length to zero and fills all eight bytes
                // with '0'.
                if (parseSeg14(dat, 5, dat.length - PREFIX_SUFFIX) == null) return false;

            } else {
                return false;
            }
        } catch (Exception e) {
            // Only the segment number goes to the log at info level; the stack trace is printed to
            // standard error by printStackTrace.
            Log.info("this segment is :%s", segment);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG0_LEN) return null;
        return parseUrtuSegment(0, data);
    }

    /**
     * Pads a short payload up to SEG1_LEN with '#' bytes, whereas the other padded segments use
     * '0'; a payload longer than 14 gives null. Example: len 8 keeps 8 copied bytes and appends 6
     * '#'.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG1_LEN) {
            int fillLen = SEG1_LEN - len;// 需要填充的长度
            if (fillLen > 0) {
                byte[] fillData = new byte[fillLen];
                for (int i = 0; i < fillLen; i++) {
                    fillData[i] = '#';
                }

                byte[] newData = new byte[SEG1_LEN];
                System.arraycopy(data, 0, newData, 0, len);
                System.arraycopy(fillData, 0, newData, len, fillLen);
                return parseUrtuSegment(1, newData);
            } else {
                return null;
            }
        } else {
            return parseUrtuSegment(1, data);
        }
    }

    /**
     * When called from checkFormat4Segment, len always equals SEG2_LEN, so control reaches the
     * else branch, which copies the 8 payload bytes as they are.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {
        if (len != SEG2_LEN) {
            byte[] data = new byte[dat.length - 1];
            System.arraycopy(dat, offset, data, 0, dat.length - 1);
            int fillLen = SEG2_LEN - data.length;// 需要填充的长度
            if (fillLen > 0) {
                byte[] fillData = new byte[fillLen];
                for (int i = 0; i < fillLen; i++) {
                    fillData[i] = '#';
                }

                byte[] newData = new byte[SEG2_LEN];
                System.arraycopy(data, 0, newData, 0, data.length);
                System.arraycopy(fillData, 0, newData, data.length, fillLen);
                return parseUrtuSegment(2, newData);
            } else {
                return null;
            }
        } else {
            byte[] data = new byte[len];
            System.arraycopy(dat, offset, data, 0, len);
            return parseUrtuSegment(2, data);
        }
    }

    /**
     * len comes from the frame length here. A frame with fewer than 8 bytes gives a negative array
     * size and throws, while a frame whose payload is not exactly 22 bytes returns null after the
     * copy.
     */
    private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG3_LEN) return null;
        return parseUrtuSegment(3, data);
    }

    private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG4_LEN) return null;
        return parseUrtuSegment(4, data);
    }

    private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG5_LEN) return null;
        return parseUrtuSegment(5, data);
    }

    /**
     * Same padding scheme as parseSeg1 but with '0' bytes: a payload under 103 bytes is
     * right-filled to 103, an exact one is used as is, and a longer one gives null.
     */
    private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG6_LEN) {
            int fillLen = SEG6_LEN - len;// 需要填充的长度
            if (fillLen > 0) {
                byte[] fillData = new byte[fillLen];
                for (int i = 0; i < fillLen; i++) {
                    fillData[i] = '0';
                }

                byte[] newData = new byte[SEG6_LEN];
                System.arraycopy(data, 0, newData, 0, len);
                System.arraycopy(fillData, 0, newData, len, fillLen);
                return parseUrtuSegment(6, newData);
            } else {
                return null;
            }
        } else {
            return parseUrtuSegment(6, data);
        }
    }

    /**
     * Two-byte variant of the same scheme: a one-byte payload would become that byte plus one '0',
     * and anything over 2 gives null.
     */
    private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG7_LEN) {
            int fillLen = SEG7_LEN - len;// 需要填充的长度
            if (fillLen > 0) {
                byte[] fillData = new byte[fillLen];
                for (int i = 0; i < fillLen; i++) {
                    fillData[i] = '0';
                }
                byte[] newData = new byte[SEG7_LEN];
                System.arraycopy(data, 0, newData, 0, len);
                System.arraycopy(fillData, 0, newData, len, fillLen);
                return parseUrtuSegment(7, newData);
            } else {
                return null;
            }
        } else {

            return parseUrtuSegment(7, data);
        }
    }

    private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        if (len != SEG8_LEN) return null;
        return parseUrtuSegment(8, data);
    }

    /**
     * The full fault form: exactly SEG9_LEN payload bytes from offset 5; any other len returns
     * null after the copy.
     */
    private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);

        if (len != SEG9_LEN) return null;
        return parseUrtuSegment(9, data);
    }

    /**
     * Builds the 9-byte fault payload from len bytes at offset, followed by '0' bytes. With the
     * call in checkFormat4Segment (offset 1, len 1) that is the byte at index 1 plus eight '0'. It
     * returns null when len is 9 or more.
     */
    private final UrtuSegmentVal parseSeg91(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];

        System.arraycopy(dat, offset, data, 0, len);

        int fillLen = SEG9_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG9_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(9, newData);
        } else {
            return null;
        }
    }

    /**
     * Full alarm form: exactly SEG10_LEN bytes from offset 5, otherwise null.
     */
    private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);

        if (len != SEG10_LEN) return null;
        return parseUrtuSegment(10, data);
    }

    /**
     * Short alarm form, mirroring parseSeg91: len bytes from offset, here one byte at index 1,
     * then '0' bytes up to SEG10_LEN. It returns null once len reaches 9.
     */
    private final UrtuSegmentVal parseSeg101(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        int fillLen = SEG10_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG10_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(10, newData);
        } else {
            return null;
        }


    }

    /**
     * Accepts a payload up to SEG11_LEN. A shorter one is right-padded with '0' to 36 bytes (34
     * bytes get two '0'), exactly 36 is parsed as is, and a longer one returns null.
     */
    private final UrtuSegmentVal parseSeg11(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        int fillLen = SEG11_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG11_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(11, newData);
        } else {
            // Reached only when fillLen is zero or negative, so this test rejects only payloads
            // longer than 36 bytes.
            if (len != SEG11_LEN) return null;

        }
        return parseUrtuSegment(11, data);
    }

    /**
     * Same rule at 55 bytes: for example a 50-byte payload is followed by five '0' before
     * parseUrtuSegment sees it, and anything over 55 gives null.
     */
    private final UrtuSegmentVal parseSeg12(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        int fillLen = SEG12_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG12_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(12, newData);
        } else {
            if (len != SEG12_LEN) return null;

        }
        return parseUrtuSegment(12, data);

    }

    /**
     * Same rule at 35 bytes: a 30-byte payload gains five '0', and anything over 35 gives null.
     */
    private final UrtuSegmentVal parseSeg13(byte[] dat, int offset, int len) {
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        int fillLen = SEG13_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG13_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(13, newData);
        } else {
            if (len != SEG13_LEN) return null;

        }
        return parseUrtuSegment(13, data);
    }

    private final UrtuSegmentVal parseSeg14(byte[] dat, int offset, int len) {
        // A frame under 8 bytes makes len negative. Clamping to zero turns that case into an
        // all-'0' payload instead of a NegativeArraySizeException.
        if (len < 0) len = 0;
        byte[] data = new byte[len];
        System.arraycopy(dat, offset, data, 0, len);
        int fillLen = SEG14_LEN - len;
        if (fillLen > 0) {
            byte[] fillData = new byte[fillLen];
            for (int i = 0; i < fillLen; i++) {
                fillData[i] = '0';
            }
            byte[] newData = new byte[SEG14_LEN];
            System.arraycopy(data, 0, newData, 0, len);
            System.arraycopy(fillData, 0, newData, len, fillLen);
            return parseUrtuSegment(14, newData);
        } else {
            if (len != SEG14_LEN) return null;
            return parseUrtuSegment(14, data);
        }


    }

    /**
     * Merges fifteen replies, with list index equal to segment number, into one block by copying
     * each payload from offset 5 to its segment's fixed offset. It relies on the sizes
     * checkFormat4Segment enforces: a list shorter than fifteen, or a reply shorter than its copy,
     * makes get or arraycopy throw.
     */
    @Override
    public byte[] format(ArrayList<byte[]> list) {
        // 416 + 6 = 422 is the sum of all fifteen segment lengths: 270 for segments 0 to 8, then
        // 9, 9, 36, 55, 35 and 8.
        byte[] mergedcmd = new byte[416 + 6];
        byte[] bt = null;

        /****************************************Seg0**************************************************/
        bt = list.get(0);
        // Each destination offset is the previous offset plus the previous segment's length; for
        // example segment 4 at 46 plus SEG4_LEN 17 puts segment 5 at 63. Changing a SEG length
        // means moving every later offset.
        System.arraycopy(bt, 5, mergedcmd, 0, SEG0_LEN);
        /****************************************Seg1**************************************************/
        bt = list.get(1);
        System.arraycopy(bt, 5, mergedcmd, 2, SEG1_LEN);
        /****************************************Seg2**************************************************/
        bt = list.get(2);
        System.arraycopy(bt, 5, mergedcmd, 16, SEG2_LEN);
        /****************************************Seg3**************************************************/
        bt = list.get(3);
        System.arraycopy(bt, 5, mergedcmd, 24, SEG3_LEN);
        /****************************************Seg4**************************************************/
        bt = list.get(4);
        System.arraycopy(bt, 5, mergedcmd, 46, SEG4_LEN);
        /****************************************Seg5**************************************************/
        bt = list.get(5);
        System.arraycopy(bt, 5, mergedcmd, 63, SEG5_LEN);
        /****************************************Seg6**************************************************/
        bt = list.get(6);
        System.arraycopy(bt, 5, mergedcmd, 148, SEG6_LEN);
        /****************************************Seg7**************************************************/
        bt = list.get(7);
        System.arraycopy(bt, 5, mergedcmd, 251, SEG7_LEN);
        /****************************************Seg8**************************************************/
        bt = list.get(8);
        System.arraycopy(bt, 5, mergedcmd, 253, SEG8_LEN);
        /****************************************Seg9**************************************************/
        bt = list.get(9);
        // Subtracting 8 gives the payload length. A full 9-byte payload is copied from offset 5;
        // any other form keeps only the byte at index 1 and pads the remaining 8 bytes with '0',
        // matching parseSeg91.
        if ((bt.length - 8) == SEG9_LEN) {
            System.arraycopy(bt, 5, mergedcmd, 270, SEG9_LEN);
        } else {
            byte[] fillcmd = new byte[SEG9_LEN - SEG91_LEN];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(bt, 1, mergedcmd, 270, SEG91_LEN);
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + SEG91_LEN, SEG9_LEN - SEG91_LEN);
        }

        /****************************************Seg10**************************************************/
        bt = list.get(10);
        // Alarm payload at 270 + 9 = 279, with the same full-or-short rule as segment 9 above.
        if ((bt.length - 8) == SEG10_LEN) {
            System.arraycopy(bt, 5, mergedcmd, 270 + 9, SEG10_LEN);
        } else {
            byte[] fillcmd = new byte[SEG10_LEN - SEG101_LEN];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(bt, 1, mergedcmd, 270 + 9, SEG101_LEN);
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + 9 + SEG101_LEN, SEG10_LEN - SEG101_LEN);
        }
        /****************************************Seg11**************************************************/
        bt = list.get(11);
        // A 36-byte payload is copied whole. Otherwise the first 34 payload bytes go to 288 to 321
        // and two '0' fill 322 and 323, so this branch needs at least 34 payload bytes to copy.
        if ((bt.length - 8) == SEG11_LEN) {
            System.arraycopy(bt, 5, mergedcmd, 270 + 18, SEG11_LEN);
        } else {
            byte[] fillcmd = new byte[SEG11_LEN - SEG111_LEN];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(bt, 5, mergedcmd, 270 + 18, SEG111_LEN);
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + 18 + SEG111_LEN, SEG11_LEN - SEG111_LEN);
        }
        /****************************************Seg12**************************************************/
        bt = list.get(12);
        // A short payload is copied with its real length and the rest up to 55 is filled with '0'.
        // For example, a 50-byte payload lands at 324 to 373 and five '0' follow at 374 to 378.
        // checkFormat4Segment rejects segment 12 payloads over 55, which would give a negative
        // fill size here.
        if ((bt.length - 8) == SEG12_LEN) {
            System.arraycopy(bt, 5, mergedcmd, 270 + 18 + 36, SEG12_LEN);
        } else {
            byte[] fillcmd = new byte[SEG12_LEN - (bt.length - PREFIX_SUFFIX)];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(bt, 5, mergedcmd, 270 + 18 + 36, bt.length - PREFIX_SUFFIX);
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + 18 + 36 + bt.length - PREFIX_SUFFIX, SEG12_LEN - (bt.length - PREFIX_SUFFIX));
        }
        /****************************************Seg13**************************************************/
        bt = list.get(13);
        // Segment 13 starts at 324 + 55 = 379 and follows the same copy-then-fill rule up to 35
        // bytes, ending at index 413.
        if ((bt.length - 8) == SEG13_LEN) {
            System.arraycopy(bt, 5, mergedcmd, 270 + 18 + 36 + 55, SEG13_LEN);
        } else {
            byte[] fillcmd = new byte[SEG13_LEN - (bt.length - PREFIX_SUFFIX)];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(bt, 5, mergedcmd, 270 + 18 + 36 + 55, bt.length - PREFIX_SUFFIX);
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + 18 + 36 + 55 + bt.length - PREFIX_SUFFIX, SEG13_LEN - (bt.length - PREFIX_SUFFIX));
        }
        /****************************************Seg14**************************************************/
        bt = list.get(14);
        // Unlike parseSeg14, which keeps a short payload and pads it, this step writes eight '0'
        // at offset 414 (379 + 35) for any payload under 8 bytes; 8 or more bytes copy only the
        // first 8, filling the block to index 421.
        if ((bt.length - 8) < SEG14_LEN) {
            byte[] fillcmd = new byte[SEG14_LEN];
            for (int i = 0; i < fillcmd.length; i++) {
                fillcmd[i] = '0';
            }
            System.arraycopy(fillcmd, 0, mergedcmd, 270 + 18 + 36 + 55 + 35, SEG14_LEN);
        } else {
            System.arraycopy(bt, 5, mergedcmd, 270 + 18 + 36 + 55 + 35, SEG14_LEN);
        }

        return mergedcmd;
    }

    /**
     * Accepts only 424 bytes (416 + PREFIX_SUFFIX) or 422 bytes, the size format produces; any
     * other length is logged and yields null. The 422-byte form is widened to 424 first. Both
     * paths then build a DevDataUrtu0919_Solar35 and return it only when its parseUrtuSegments
     * reports success, otherwise null.
     */
    @Override
    public DevData parse(byte[] dat) {
        if ((dat.length != (416 + PREFIX_SUFFIX)) && (dat.length != (416 + PREFIX_SUFFIX - 2))) {
            Log.info("dat.leng:%s, actural.leng:%s", dat.length, (416 + PREFIX_SUFFIX));
            return null;
        }
        // The insertion point 322 is segment 11's merged offset 288 plus SEG111_LEN 34. Bytes 0 to
        // 321 stay in place, 48 and 48 (ASCII '0') go to 322 and 323, and the remaining 100 bytes
        // move up by two to end at index 423.
        if (dat.length == (416 + PREFIX_SUFFIX - 2)) {
            byte[] newDat = new byte[(416 + PREFIX_SUFFIX)];
            byte[] fillData = {48, 48};
            // 复制前322字节
            System.arraycopy(dat, 0, newDat, 0
                    , 318 + 4);
            // 设备没有此数据, 所以手动填充两个'0'
            System.arraycopy(fillData, 0, newDat, 318 + 4
                    , 2);
            // 剩余数据接在填充之后
            System.arraycopy(dat, 318 + 4, newDat, 318 + 4 + 2
                    , dat.length - (318 + 4));

            DevDataUrtu0919_Solar35 d = new DevDataUrtu0919_Solar35(this, newDat);
            return d.parseUrtuSegments(newDat) ? d : null;

        }
        DevDataUrtu0919_Solar35 d = new DevDataUrtu0919_Solar35(this, dat);
        return d.parseUrtuSegments(dat) ? d : null;
    }

    // CRC字节为0x28、0x0d、0x0a时加1
    public final boolean checkCrc(byte[] dat) {
        // Recomputes the CRC over every byte except the last three and applies the same byte
        // adjustment as fillCrc, so the two results are comparable. It compares that value with
        // the two bytes stored at length minus 3; the final byte takes no part. After the
        // adjustment a CRC byte never equals 0x28, 0x0d or 0x0a, because those become 0x29, 0x0e
        // and 0x0b.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            if ((crc[i] == 0x28) || (crc[i] == 0x0d) || (crc[i] == 0x0a)) {
                crc[i] += 1;
            }
        }

        short low2 = Net.byte2short(dat, dat.length - 3);
        return low2 == Net.byte2short(crc, 0);
    }

    // CRC字节为0x28、0x0d、0x0a时加1
    public static final byte[] fillCrc(byte[] dat) {

        // Uses the same CRC range and adjustment as checkCrc, then writes the two bytes into the
        // given array in place and returns that same array. For a 12-byte frame the CRC covers
        // indices 0 to 8 and lands in 9 and 10, which is why each builder leaves two zero bytes
        // just before its final 0x0d.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            if ((crc[i] == 0x28) || (crc[i] == 0x0d) || (crc[i] == 0x0a)) {
                crc[i] += 1;
            }
        }

        System.arraycopy(crc, 0, dat, dat.length - 3, 2);
        return dat;
    }

    /**
     * 控制下发
     */
    @Override
    public byte[] fieldCtrl(String sn, byte devcode, String field, byte[] val) {
        // Picks the builder by exact field name. A name with no branch leaves ctrlDat null, which
        // is logged as an error and returned as null. The builders index val directly, so a val
        // shorter than the bytes a builder reads throws out of this method, since nothing here
        // catches it.
        byte[] ctrlDat = null;

        if ("bse_output_source_priority".equals(field)) {
            ctrlDat = ctrl_bse_output_source_priority(sn, devcode, field, val);
        } else if ("bse_input_voltage_range".equals(field)) {
            ctrlDat = ctrl_bse_input_voltage_range(sn, devcode, field, val);
        } else if ("gd_bse_input_voltage".equals(field)) {
            ctrlDat = ctrl_gd_bse_input_voltage(sn, devcode, field, val);
        } else if ("gd_bse_output_frequency".equals(field)) {
            ctrlDat = ctrl_gd_bse_output_frequency(sn, devcode, field, val);
        } else if ("bat_battery_type".equals(field)) {
            ctrlDat = ctrl_bat_battery_type(sn, devcode, field, val);
        } else if ("bat_battery_cut_off_voltage".equals(field)) {
            ctrlDat = ctrl_bat_battery_cut_off_voltage(sn, devcode, field, val);
        } else if ("bat_charging_bulk_voltage".equals(field)) {
            ctrlDat = ctrl_bat_charging_bulk_voltage(sn, devcode, field, val);
        } else if ("bat_charging_float_voltage".equals(field)) {
            ctrlDat = ctrl_bat_charging_float_voltage(sn, devcode, field, val);
        } else if ("bat_max_charging_current".equals(field)) {
            ctrlDat = ctrl_bat_max_charging_current(sn, devcode, field, val);
        } else if ("bat_ac_charging_current".equals(field)) {
            ctrlDat = ctrl_bat_ac_charging_current(sn, devcode, field, val);
        } else if ("bat_charging_source".equals(field)) {
            ctrlDat = ctrl_bat_charging_source(sn, devcode, field, val);
        } else if ("bat_ac_output_mode".equals(field)) {
            ctrlDat = ctrl_bat_ac_output_mode(sn, devcode, field, val);
        } else if ("bat_battery_charging_voltage".equals(field)) {
            ctrlDat = ctrl_bat_battery_charging_voltage(sn, devcode, field, val);
        } else if ("bat_battery_dischargevoltage".equals(field)) {
            ctrlDat = ctrl_bat_battery_dischargevoltage(sn, devcode, field, val);
        } else if ("".equals(field)) {
            ctrlDat = ctrl_std_buzzer_ctrl_a(sn, devcode, field, val);
        } else if ("std_overload_restart_ctrl_d".equals(field)) {
            ctrlDat = ctrl_std_overload_restart_ctrl_d(sn, devcode, field, val);
        } else if ("std_temperature_restart_ctrl_e".equals(field)) {
            ctrlDat = ctrl_std_temperature_restart_ctrl_e(sn, devcode, field, val);
        } else if ("std_backlight_function_ctrl_f".equals(field)) {
            ctrlDat = ctrl_std_backlight_function_ctrl_f(sn, devcode, field, val);
        } else if ("std_primary_source_alarm_ctrl_g".equals(field)) {
            ctrlDat = ctrl_std_primary_source_alarm_ctrl_g(sn, devcode, field, val);
        } else if ("std_fault_code_record_ctrl_h".equals(field)) {
            ctrlDat = ctrl_std_fault_code_record_ctrl_h(sn, devcode, field, val);
        } else if ("std_overload_bypass_ctrl_b".equals(field)) {
            ctrlDat = ctrl_std_overload_bypass_ctrl_b(sn, devcode, field, val);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(field)) {
            ctrlDat = ctrl_std_lcd_return_to_default_display_ctrl_c(sn, devcode, field, val);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(field)) {
            ctrlDat = ctrl_std_supply_power_to_the_load_ctrl_n(sn, devcode, field, val);
        } else if ("std_machine_type_ctrl_i".equals(field)) {
            ctrlDat = ctrl_std_machine_type_ctrl_i(sn, devcode, field, val);
        } else if ("cts_power_priority".equals(field)) {
            ctrlDat = ctrl_std_power_priority(sn, devcode, field, val);
        } else if ("cts_reset_pv_energy_storage".equals(field)) {
            ctrlDat = ctrl_std_reset_pv_energy_storage(sn, devcode, field, val);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(field)) {
            ctrlDat = ctrl_cts_start_time_for_enable_ac_charger_working(sn, devcode, field, val);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(field)) {
            ctrlDat = ctrl_cts_endin_time_for_enable_ac_charger_working(sn, devcode, field, val);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(field)) {
            ctrlDat = ctrl_cts_scheduled_time_for_ac_output_on(sn, devcode, field, val);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(field)) {
            ctrlDat = ctrl_cts_scheduled_time_for_ac_output_off(sn, devcode, field, val);
        } else if ("cts_set_date_time".equals(field)) {
            ctrlDat = ctrl_cts_set_date_time(sn, devcode, field, val);
        } else if ("cts_regulations_state".equals(field)) {
            ctrlDat = ctrl_cts_regulations_state(sn, devcode, field, val);
        } else if ("sys_set_default".equals(field)) {
            ctrlDat = ctrl_sys_set_default(sn, devcode, field, val);
        }


        if (ctrlDat == null) {
            if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", sn, devcode, field, Net.byte2HexStrSpace(val));
            return null;
        }

        // sn and devcode appear only in these log lines; no builder writes them into the frame.
        if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", sn, devcode, field, Net.byte2HexStrSpace(val));

        return ctrlDat;
    }

    //cts_regulations_state
    private byte[] ctrl_cts_regulations_state(String sn, byte devcode, String field, byte[] val) {
        // Layout shared by the builders: '^','S', then three ASCII digits equal to the frame
        // length minus 5 ('007' for this 12-byte frame). Command letters 'R','S' and two value
        // bytes follow, then two zeros that fillCrc overwrites with the CRC, then 0x0d. val must
        // hold at least two bytes.
        byte[] ctrldat = new byte[9 + 3];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'R';
        ctrldat[6] = 'S';
        ctrldat[7] = val[0];
        ctrldat[8] = val[1];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0d;
        return fillCrc(ctrldat);
    }

    //cts_set_date_time
    private byte[] ctrl_cts_set_date_time(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_scheduled_time_for_ac_output_off
    private byte[] ctrl_cts_scheduled_time_for_ac_output_off(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_scheduled_time_for_ac_output_on
    private byte[] ctrl_cts_scheduled_time_for_ac_output_on(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_endin_time_for_enable_ac_charger_working
    private byte[] ctrl_cts_endin_time_for_enable_ac_charger_working(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_start_time_for_enable_ac_charger_working
    private byte[] ctrl_cts_start_time_for_enable_ac_charger_working(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_reset_pv_energy_storage
    private byte[] ctrl_std_reset_pv_energy_storage(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_power_priority
    private byte[] ctrl_std_power_priority(String sn, byte devcode, String field, byte[] val) {
        // 12-byte frame, hence '007': letters 'P','S','P', one value byte at index 8, CRC slots at
        // 9 and 10, then 0x0d.
        byte[] ctrldat = new byte[12];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'P';
        ctrldat[6] = 'S';
        ctrldat[7] = 'P';
        ctrldat[8] = val[0];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0d;
        return fillCrc(ctrldat);
    }

    //std_machine_type_ctrl_i
    private byte[] ctrl_std_machine_type_ctrl_i(String sn, byte devcode, String field, byte[] val) {
        // 11-byte frame, hence '006'. Here the value byte comes before the command letter: 'P',
        // val[0], 'I'. The same pattern, with different final letters, is used by the other std_
        // switch builders below.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'I';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0d;
        return fillCrc(ctrldat);
    }

    //std_supply_power_to_the_load_ctrl_n
    private byte[] ctrl_std_supply_power_to_the_load_ctrl_n(String sn, byte devcode, String field, byte[] val) {
        // 12-byte frame, '007', letters 'L','O','N' followed by one value byte at index 8.
        byte[] ctrldat = new byte[12];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'L';
        ctrldat[6] = 'O';
        ctrldat[7] = 'N';
        ctrldat[8] = val[0];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0d;
        return fillCrc(ctrldat);
    }

    //std_lcd_return_to_default_display_ctrl_c
    private byte[] ctrl_std_lcd_return_to_default_display_ctrl_c(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte 'P', value, letter pattern as ctrl_std_machine_type_ctrl_i, with 'C' as the
        // letter.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'C';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0d;
        return fillCrc(ctrldat);
    }

    //std_overload_bypass_ctrl_b
    private byte[] ctrl_std_overload_bypass_ctrl_b(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'B'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'B';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0d;
        return fillCrc(ctrldat);
    }

    //std_fault_code_record_ctrl_h   故障码记录
    private byte[] ctrl_std_fault_code_record_ctrl_h(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'H'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'H';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //std_primary_source_alarm_ctrl_g   主交流电源异常的声音报警
    private byte[] ctrl_std_primary_source_alarm_ctrl_g(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'G'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'G';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //std_backlight_function_ctrl_f   背光功能
    private byte[] ctrl_std_backlight_function_ctrl_f(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'F'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'F';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //std_temperature_restart_ctrl_e   温度过高时自动重启
    private byte[] ctrl_std_temperature_restart_ctrl_e(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'E'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'E';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //std_overload_restart_ctrl_d   过载自动重启
    private byte[] ctrl_std_overload_restart_ctrl_d(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern, letter 'D'.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'D';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //bat_ac_output_mode
    private byte[] ctrl_bat_ac_output_mode(String sn, byte devcode, String field, byte[] val) {
        // 15-byte frame, hence the digits '0','1','0' (15 - 5 = 10). Letters 'P','O','P','M' are
        // followed by two value bytes separated by a comma, so val needs at least two bytes.
        byte[] ctrldat = new byte[15];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '1';
        ctrldat[4] = '0';
        ctrldat[5] = 'P';
        ctrldat[6] = 'O';
        ctrldat[7] = 'P';
        ctrldat[8] = 'M';
        ctrldat[9] = val[0];
        ctrldat[10] = ',';
        ctrldat[11] = val[1];
        ctrldat[12] = 0;
        ctrldat[13] = 0;
        ctrldat[14] = 0x0D;
        return fillCrc(ctrldat);
    }

    //bse_input_voltage_range
    private byte[] ctrl_bse_input_voltage_range(String sn, byte devcode, String field, byte[] val) {
        // 12-byte frame, '007', letters 'P','G','R' and one value byte at index 8.
        byte[] ctrldat = new byte[12];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'P';
        ctrldat[6] = 'G';
        ctrldat[7] = 'R';
        ctrldat[8] = val[0];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0D;
        return fillCrc(ctrldat);
    }

    //std_buzzer_ctrl_a   蜂鸣器静音 解除静音
    private byte[] ctrl_std_buzzer_ctrl_a(String sn, byte devcode, String field, byte[] val) {
        // Same 11-byte pattern as the other std_ switches, letter 'A'. It is reached through the
        // fieldCtrl branch tested just before std_overload_restart_ctrl_d.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'P';
        ctrldat[6] = val[0];
        ctrldat[7] = 'A';
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0D;
        return fillCrc(ctrldat);
    }

    //sys_set_default
    private final byte[] ctrl_sys_set_default(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_battery_dischargevoltage   电池放电电压设置
    private byte[] ctrl_bat_battery_dischargevoltage(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_battery_charging_voltage   电池可充电电压
    private byte[] ctrl_bat_battery_charging_voltage(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_charging_source
    private byte[] ctrl_bat_charging_source(String sn, byte devcode, String field, byte[] val) {
        // 14-byte frame, hence '009'. The fixed bytes 'P','C','P','0',',' precede the single value
        // byte at index 10, and the CRC slots sit at 11 and 12.
        byte[] ctrldat = new byte[14];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '9';
        ctrldat[5] = 'P';
        ctrldat[6] = 'C';
        ctrldat[7] = 'P';
        ctrldat[8] = '0';
        ctrldat[9] = ',';
        ctrldat[10] = val[0];
        ctrldat[11] = 0;
        ctrldat[12] = 0;
        ctrldat[13] = 0x0D;
        return fillCrc(ctrldat);
    }

    //bat_ac_charging_current   交流充电电流
    private byte[] ctrl_bat_ac_charging_current(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_max_charging_current   最大充电电流
    private byte[] ctrl_bat_max_charging_current(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_charging_float_voltage   浮充电压设置
    private byte[] ctrl_bat_charging_float_voltage(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_charging_bulk_voltage   电池充电容量电压
    private byte[] ctrl_bat_charging_bulk_voltage(String sn, byte devcode, String field, byte[] val) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //bat_battery_cut_off_voltage   电池截止电压
    private byte[] ctrl_bat_battery_cut_off_voltage(String sn, byte devcode, String field, byte[] val) {
        // 15-byte frame, '010', letters 'P','S','D','V' and three value bytes at 9 to 11, so val
        // must hold at least three bytes.
        byte[] ctrldat = new byte[15];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '1';
        ctrldat[4] = '0';
        ctrldat[5] = 'P';
        ctrldat[6] = 'S';
        ctrldat[7] = 'D';
        ctrldat[8] = 'V';
        ctrldat[9] = val[0];
        ctrldat[10] = val[1];
        ctrldat[11] = val[2];
        ctrldat[12] = 0;
        ctrldat[13] = 0;
        ctrldat[14] = 0x0d;
        return fillCrc(ctrldat);
    }

    //bat_battery_type   电池类型
    private byte[] ctrl_bat_battery_type(String sn, byte devcode, String field, byte[] val) {
        // 12-byte frame, '007', letters 'P','B','T' and one value byte at index 8.
        byte[] ctrldat = new byte[12];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'P';
        ctrldat[6] = 'B';
        ctrldat[7] = 'T';
        ctrldat[8] = val[0];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0d;
        return fillCrc(ctrldat);
    }

    //gd_bse_output_frequency
    private byte[] ctrl_gd_bse_output_frequency(String sn, byte devcode, String field, byte[] val) {
        // 11-byte frame, '006', a single letter 'F' and two value bytes at indexes 6 and 7.
        byte[] ctrldat = new byte[11];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '6';
        ctrldat[5] = 'F';
        ctrldat[6] = val[0];
        ctrldat[7] = val[1];
        ctrldat[8] = 0;
        ctrldat[9] = 0;
        ctrldat[10] = 0x0d;
        return fillCrc(ctrldat);
    }

    //gd_bse_input_voltage
    private byte[] ctrl_gd_bse_input_voltage(String sn, byte devcode, String field, byte[] val) {
        // 13-byte frame, '008', a single letter 'V' and four value bytes at 6 to 9, so val needs
        // at least four bytes.
        byte[] ctrldat = new byte[13];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '8';
        ctrldat[5] = 'V';
        ctrldat[6] = val[0];
        ctrldat[7] = val[1];
        ctrldat[8] = val[2];
        ctrldat[9] = val[3];
        ctrldat[10] = 0;
        ctrldat[11] = 0;
        ctrldat[12] = 0x0d;
        return fillCrc(ctrldat);
    }

    //bse_output_source_priority
    private byte[] ctrl_bse_output_source_priority(String sn, byte devcode, String field, byte[] val) {
        // 12-byte frame, '007', letters 'P','O','P' and one value byte at index 8. It differs from
        // ctrl_bat_ac_output_mode only in length and in having no 'M' or second value.
        byte[] ctrldat = new byte[12];
        ctrldat[0] = '^';
        ctrldat[1] = 'S';
        ctrldat[2] = '0';
        ctrldat[3] = '0';
        ctrldat[4] = '7';
        ctrldat[5] = 'P';
        ctrldat[6] = 'O';
        ctrldat[7] = 'P';
        ctrldat[8] = val[0];
        ctrldat[9] = 0;
        ctrldat[10] = 0;
        ctrldat[11] = 0x0D;
        return fillCrc(ctrldat);
    }

    /**
     * 下发读取
     */
    @Override
    public byte[] ctrlRead(String sn, byte devcode, String field) {
        // Same name-to-builder dispatch as fieldCtrl but without a value. Fields with no branch
        // here, among them sys_set_default and cts_reset_pv_energy_storage, which fieldCtrl
        // handles, end in the error log and a null return.
        byte[] ctrlDat = null;

        if ("bse_output_source_priority".equals(field)) {
            ctrlDat = read_bse_output_source_priority(sn, devcode, field);
        } else if ("bse_input_voltage_range".equals(field)) {
            ctrlDat = read_bse_input_voltage_range(sn, devcode, field);
        } else if ("gd_bse_input_voltage".equals(field)) {
            ctrlDat = read_gd_bse_input_voltage(sn, devcode, field);
        } else if ("gd_bse_output_frequency".equals(field)) {
            ctrlDat = read_gd_bse_output_frequency(sn, devcode, field);
        } else if ("bat_battery_type".equals(field)) {
            ctrlDat = read_bat_battery_type(sn, devcode, field);
        } else if ("bat_battery_cut_off_voltage".equals(field)) {
            ctrlDat = read_bat_battery_cut_off_voltage(sn, devcode, field);
        } else if ("bat_charging_bulk_voltage".equals(field)) {
            ctrlDat = read_bat_charging_bulk_voltage(sn, devcode, field);
        } else if ("bat_charging_float_voltage".equals(field)) {
            ctrlDat = read_bat_charging_float_voltage(sn, devcode, field);
        } else if ("bat_max_charging_current".equals(field)) {
            ctrlDat = read_bat_max_charging_current(sn, devcode, field);
        } else if ("bat_ac_charging_current".equals(field)) {
            ctrlDat = read_bat_ac_charging_current(sn, devcode, field);
        } else if ("bat_charging_source".equals(field)) {
            ctrlDat = read_bat_charging_source(sn, devcode, field);
        } else if ("bat_ac_output_mode".equals(field)) {
            ctrlDat = read_bat_ac_output_mode(sn, devcode, field);
        } else if ("bat_battery_charging_voltage".equals(field)) {
            ctrlDat = read_bat_battery_charging_voltage(sn, devcode, field);
        } else if ("bat_battery_dischargevoltage".equals(field)) {
            ctrlDat = read_bat_battery_dischargevoltage(sn, devcode, field);
        } else if ("".equals(field)) {
            ctrlDat = read_std_buzzer_ctrl_a(sn, devcode, field);
        } else if ("std_overload_restart_ctrl_d".equals(field)) {
            ctrlDat = read_std_overload_restart_ctrl_d(sn, devcode, field);
        } else if ("std_temperature_restart_ctrl_e".equals(field)) {
            ctrlDat = read_std_temperature_restart_ctrl_e(sn, devcode, field);
        } else if ("std_backlight_function_ctrl_f".equals(field)) {
            ctrlDat = read_std_backlight_function_ctrl_f(sn, devcode, field);
        } else if ("std_primary_source_alarm_ctrl_g".equals(field)) {
            ctrlDat = read_std_primary_source_alarm_ctrl_g(sn, devcode, field);
        } else if ("std_fault_code_record_ctrl_h".equals(field)) {
            ctrlDat = read_std_fault_code_record_ctrl_h(sn, devcode, field);
        } else if ("std_overload_bypass_ctrl_b".equals(field)) {
            ctrlDat = read_std_overload_bypass_ctrl_b(sn, devcode, field);
        } else if ("std_lcd_return_to_default_display_ctrl_c".equals(field)) {
            ctrlDat = read_std_lcd_return_to_default_display_ctrl_c(sn, devcode, field);
        } else if ("std_supply_power_to_the_load_ctrl_n".equals(field)) {
            ctrlDat = read_std_supply_power_to_the_load_ctrl_n(sn, devcode, field);
        } else if ("std_machine_type_ctrl_i".equals(field)) {
            ctrlDat = read_std_machine_type_ctrl_i(sn, devcode, field);
        } else if ("cts_power_priority".equals(field)) {
            ctrlDat = read_std_power_priority(sn, devcode, field);
        } else if ("cts_start_time_for_enable_ac_charger_working".equals(field)) {
            ctrlDat = read_cts_start_time_for_enable_ac_charger_working(sn, devcode, field);
        } else if ("cts_endin_time_for_enable_ac_charger_working".equals(field)) {
            ctrlDat = read_cts_endin_time_for_enable_ac_charger_working(sn, devcode, field);
        } else if ("cts_scheduled_time_for_ac_output_on".equals(field)) {
            ctrlDat = read_cts_scheduled_time_for_ac_output_on(sn, devcode, field);
        } else if ("cts_scheduled_time_for_ac_output_off".equals(field)) {
            ctrlDat = read_cts_scheduled_time_for_ac_output_off(sn, devcode, field);
        } else if ("cts_set_date_time".equals(field)) {
            ctrlDat = read_cts_set_date_time(sn, devcode, field);
        } else if ("cts_regulations_state".equals(field)) {
            ctrlDat = read_cts_regulations_state(sn, devcode, field);
        }
        if (ctrlDat == null) {
            if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", sn, devcode, field);
            return null;
        }

        if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", sn, devcode, field);
        return ctrlDat;
    }

    //cts_regulations_state
    private byte[] read_cts_regulations_state(String sn, byte devcode, String field) {
        // None of the read_ builders use sn, devcode or field; the frame comes only from the array
        // created inside the builder.
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);

    }

    //cts_set_date_time
    private byte[] read_cts_set_date_time(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_scheduled_time_for_ac_output_off
    private byte[] read_cts_scheduled_time_for_ac_output_off(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_scheduled_time_for_ac_output_on
    private byte[] read_cts_scheduled_time_for_ac_output_on(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_endin_time_for_enable_ac_charger_working
    private byte[] read_cts_endin_time_for_enable_ac_charger_working(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_start_time_for_enable_ac_charger_working
    private byte[] read_cts_start_time_for_enable_ac_charger_working(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[0];
        return fillCrc(ctrldat);
    }

    //cts_power_priority
    private byte[] read_std_power_priority(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_machine_type_ctrl_i
    private byte[] read_std_machine_type_ctrl_i(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_supply_power_to_the_load_ctrl_n
    private byte[] read_std_supply_power_to_the_load_ctrl_n(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_lcd_return_to_default_display_ctrl_c
    private byte[] read_std_lcd_return_to_default_display_ctrl_c(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_overload_bypass_ctrl_b
    private byte[] read_std_overload_bypass_ctrl_b(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_fault_code_record_ctrl_h   故障码记录
    private byte[] read_std_fault_code_record_ctrl_h(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_primary_source_alarm_ctrl_g   主交流电源异常的声音报警
    private byte[] read_std_primary_source_alarm_ctrl_g(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_backlight_function_ctrl_f   背光功能
    private byte[] read_std_backlight_function_ctrl_f(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_temperature_restart_ctrl_e   温度过高时自动重启
    private byte[] read_std_temperature_restart_ctrl_e(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_overload_restart_ctrl_d   过载自动重启
    private byte[] read_std_overload_restart_ctrl_d(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_ac_output_mode   交流输出模式
    private byte[] read_bat_ac_output_mode(String sn, byte devcode, String field) {
        // Read counterpart of ctrl_bat_ac_output_mode. It takes no value array, so nothing
        // supplied by the caller reaches the frame.
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bse_input_voltage_range
    private byte[] read_bse_input_voltage_range(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //gd_bse_output_frequency
    private byte[] read_gd_bse_output_frequency(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //gd_bse_input_voltage
    private byte[] read_gd_bse_input_voltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bse_output_source_priority
    private byte[] read_bse_output_source_priority(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_battery_type   电池类型
    private byte[] read_bat_battery_type(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_battery_cut_off_voltage   电池截止电压
    private byte[] read_bat_battery_cut_off_voltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_charging_bulk_voltage   电池充电容量电压
    private byte[] read_bat_charging_bulk_voltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_charging_float_voltage   浮充电压设置
    private byte[] read_bat_charging_float_voltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_max_charging_current   最大充电电流
    private byte[] read_bat_max_charging_current(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_ac_charging_current   交流充电电流
    private byte[] read_bat_ac_charging_current(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_charging_source
    private byte[] read_bat_charging_source(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_battery_charging_voltage   电池可充电电压
    private byte[] read_bat_battery_charging_voltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //bat_battery_dischargevoltage   电池放电电压设置
    private byte[] read_bat_battery_dischargevoltage(String sn, byte devcode, String field) {
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }

    //std_buzzer_ctrl_a   蜂鸣器静音 解除静音
    private byte[] read_std_buzzer_ctrl_a(String sn, byte devcode, String field) {
        // Reached from ctrlRead through the branch tested just before std_overload_restart_ctrl_d,
        // the same branch that leads to ctrl_std_buzzer_ctrl_a in fieldCtrl.
        byte[] ctrldat = new byte[
                0];
        return fillCrc(ctrldat);
    }
}
