/*
 * Checks each of seven device reply frames for size and an adjusted CRC-16, then joins their
 * payloads into one 275-byte block that parse hands to a device data object. A frame is one prefix
 * byte, the payload, two CRC bytes and one terminator. checkFormat4Segment validates a frame by
 * its index, and format later copies the payloads in index order to fixed offsets. format does no
 * checks of its own, so each frame should pass checkFormat4Segment first. checkCrc and fillCrc
 * share one CRC rule, so a frame built with fillCrc passes checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/*
 * 七个分段的数据拼接后，输出大小为：275
 * */
public class DevUrtu0956jinsanke_09 extends DevUrtu {
    // 每个分段：1字节前缀 + 数据 + 2字节CRC + 1字节结束符
    private static final int PREFIX_SUFFIX = 4;

    /**
     * Payload sizes in frame order. Frame index 5 uses SEG6_LEN and index 6 uses SEG9_LEN, and the
     * seven add up to 106+93+32+14+15+14+1 = 275.
     */
    private static final int SEG0_LEN = 106;
    private static final int SEG1_LEN = 93;
    private static final int SEG2_LEN = 32;
    private static final int SEG3_LEN = 14;
    private static final int SEG4_LEN = 15;
    private static final int SEG6_LEN = 14;

    private static final int SEG9_LEN = 1;

    /*
     * 本设备的datFetchCmds函数返回七个空数组。
     * */

    @Override
    public ArrayList<byte[]> datFetchCmds(String csq, byte devAddr) {
        // The list holds seven entries, one per frame index 0 to 6, and each entry is an empty
        // command.
        ArrayList<byte[]> fetchCmds = new ArrayList<byte[]>();

        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});
        fetchCmds.add(new byte[]{});

        return fetchCmds;
    }

    /**
     * Picks the payload size by segIndex and rejects a frame of the wrong size or with a bad CRC.
     * It then runs the payload through parseUrtuSegment and returns true only when that yields a
     * value; an index outside 0 to 6 returns false.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int segIndex, byte dat[]) {
        if (segIndex == 0) {
            // Frame 0 is checked against a minimum here, not an exact size. parseSeg0 then gets
            // dat.length - 4 and returns null for anything but 106, so a 112-byte frame (payload
            // 108) still fails and only 110 bytes pass.
            if (dat.length < SEG0_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            // The CRC is checked only after the size check, so checkCrc always sees at least four
            // bytes.
            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valCfg = parseSeg0(dat, 1, dat.length - PREFIX_SUFFIX);
            return valCfg == null ? false : true;
        } else if (segIndex == 1) {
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

            // Offset 1 skips the prefix byte. The other branches pass either the fixed size or
            // dat.length - 4, which are equal once the exact-size check has passed.
            UrtuSegmentVal valRead = parseSeg1(dat, 1, SEG1_LEN);
            return valRead == null ? false : true;
        } else if (segIndex == 2) {
            if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valRead = parseSeg2(dat, 1, dat.length - PREFIX_SUFFIX);
            return valRead == null ? false : true;
        } else if (segIndex == 3) {
            if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valRead = parseSeg3(dat, 1, dat.length - PREFIX_SUFFIX);
            return valRead == null ? false : true;
        } else if (segIndex == 4) {
            if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valRead = parseSeg4(dat, 1, dat.length - PREFIX_SUFFIX);
            return valRead == null ? false : true;
        } else if (segIndex == 5) {
            // Index 5 is checked against SEG6_LEN and parsed by parseSeg6, which hands
            // parseUrtuSegment index 5.
            if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valRead = parseSeg6(dat, 1, SEG6_LEN);
            return valRead == null ? false : true;
        } else if (segIndex == 6) {
            // The last frame carries one payload byte, so it must be exactly 5 bytes long.
            if (dat.length != SEG9_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX, dat.length);
                }
                return false;
            }

            if (!checkCrc(dat)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
                }
                return false;
            }

            UrtuSegmentVal valRead = parseSeg9(dat, 1, SEG9_LEN);
            return valRead == null ? false : true;
        }

        return false;
    }

    /**
     * Copies len bytes starting at offset into a new array, then parses it as segment 0 only when
     * len equals the expected payload size; otherwise it returns null. The helpers below repeat
     * this with their own sizes and indexes.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG0_LEN) {
            return parseUrtuSegment(0, segDat);
        } else {
            return null;
        }
    }

    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG1_LEN) {
            return parseUrtuSegment(1, segDat);
        } else {
            return null;
        }
    }

    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG2_LEN) {
            return parseUrtuSegment(2, segDat);
        } else {
            return null;
        }
    }

    private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG3_LEN) {
            return parseUrtuSegment(3, segDat);
        } else {
            return null;
        }
    }

    private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG4_LEN) {
            return parseUrtuSegment(4, segDat);
        } else {
            return null;
        }
    }

    /**
     * Passes segment index 5 to parseUrtuSegment, the frame position checkFormat4Segment calls it
     * for.
     */
    private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG6_LEN) {
            return parseUrtuSegment(5, segDat);
        } else {
            return null;
        }
    }

    /**
     * Passes segment index 6, the last frame position.
     */
    private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int len) {
        byte segDat[] = new byte[len];
        System.arraycopy(dat, offset, segDat, 0, len);

        if (len == SEG9_LEN) {
            return parseUrtuSegment(6, segDat);
        } else {
            return null;
        }
    }

    /**
     * Expects the segments in index order, each already validated. A frame shorter than 1 plus its
     * payload size makes System.arraycopy throw IndexOutOfBoundsException.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments) {
        // 275 bytes is the sum of the seven payload sizes, so the last copy ends exactly at the
        // array end.
        byte dat[] = new byte[274 + 1];
        // Each copy starts at source index 1 to skip the prefix. The destination offset is the
        // running sum of the earlier payloads: 0, 106, 199, 231, 245, 260 and 274.
        System.arraycopy(segments.get(0), 1, dat, 0, SEG0_LEN);
        System.arraycopy(segments.get(1), 1, dat, 0 + SEG0_LEN, SEG1_LEN);
        System.arraycopy(segments.get(2), 1, dat, 0 + SEG0_LEN + SEG1_LEN, SEG2_LEN);
        System.arraycopy(segments.get(3), 1, dat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        System.arraycopy(segments.get(4), 1, dat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
        System.arraycopy(segments.get(5), 1, dat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG6_LEN);
        System.arraycopy(segments.get(6), 1, dat, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN, SEG9_LEN);

        return dat;
    }

    @Override
    public DevData parse(byte[] dat) {

        // Only a block of exactly 275 bytes, as built by format, is accepted; any other length
        // returns null before a data object is made.
        if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG6_LEN + SEG9_LEN) {
            return null;
        }

        DevDataUrtu0951sanke result = new DevDataUrtu0951sanke(this, dat);
        // Returns null when the data object reports that its segment parsing failed.
        if (result.parseUrtuSegments(dat)) {
            return result;
        } else {
            return null;
        }
    }

    /**
     * Assumes the CRC sits at length-3 and length-2, with the terminator in the last byte.
     */
    public final boolean checkCrc(byte[] dat) {
        // The CRC covers every byte before the last three. For an 18-byte frame of segment 3, that
        // is bytes 0 to 14, the prefix and the payload.
        byte dat_crc[] = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < dat_crc.length; i++) {
            // Any CRC byte equal to '(', 13 or 10 is raised by one, giving ')', 14 or 11. fillCrc
            // applies the same rule, so a stored CRC byte never holds one of those three values,
            // and the received bytes are compared against the adjusted value, not the raw CRC.
            if (dat_crc[i] == '(' || dat_crc[i] == 13 || dat_crc[i] == 10) {
                dat_crc[i] += 1;
            }
        }

        // Returns false on any mismatch. A frame whose raw CRC is right but whose CRC bytes were
        // not adjusted this way still fails.
        int crc = Net.byte2short(dat, dat.length - 3);
        if (crc != Net.byte2short(dat_crc, 0)) {
            return false;
        }
        return true;
    }

    /**
     * Writes the adjusted CRC in place into the two bytes before the terminator and returns the
     * same array. The caller must leave room for those three trailing bytes.
     */
    public final static byte[] fillCrc(byte[] dat) {
        byte dat_crc[] = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < dat_crc.length; i++) {
            if (dat_crc[i] == '(' || dat_crc[i] == 13 || dat_crc[i] == 10) {
                dat_crc[i] += 1;
            }
        }

        // Only two bytes are written, so the terminator in the last position stays as the caller
        // set it.
        System.arraycopy(dat_crc, 0, dat, dat.length - 3, 2);
        return dat;
    }
}
