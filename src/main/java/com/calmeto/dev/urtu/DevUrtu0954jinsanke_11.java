/*
 * Validates and assembles a device configuration that arrives as six framed segments, then hands
 * the joined bytes to a device data object. Each received buffer has one leading byte, the segment
 * payload from index 1, a two-byte CRC at length-3 and one final byte. checkFormat4Segment checks
 * each buffer's length and CRC, then passes its payload to the inherited parseUrtuSegment with
 * index 0 to 5. format strips the framing from six buffers in order and joins the payloads into
 * the 279 bytes that parse accepts. checkCrc and fillCrc compute the CRC the same way, so a buffer
 * filled by fillCrc passes checkCrc.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0954jinsanke_11 extends DevUrtu {
    /**
     * Payload sizes per segment; order 4 uses SEG6_LEN and order 5 uses SEG9_LEN, so the suffix
     * digits do not match the order numbers.
     */
    private static final int SEG0_LEN = 116;
    private static final int SEG1_LEN = 98;
    private static final int SEG2_LEN = 36;
    private static final int SEG3_LEN = 14;
    private static final int SEG6_LEN = 14;
    private static final int SEG9_LEN = 1;
    /**
     * Framing bytes around each payload: one leading byte plus three trailing bytes, the first two
     * of which hold the CRC.
     */
    private static final int PREFIX_SUFFIX = 4;

    /**
     * Returns six empty command arrays, one list entry for each segment order 0 to 5 that
     * checkFormat4Segment handles.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte ctrl) {
        ArrayList<byte[]>cmds=new ArrayList<byte[]>();

        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});

        cmds.add(new byte[] {});
        cmds.add(new byte[] {});
        cmds.add(new byte[] {});

        return cmds;
    }

    /**
     * Checks one received segment buffer for order 0 to 5; each branch runs the length check, then
     * the CRC, then the payload parse, and any failure, or an order outside 0 to 5, yields false.
     * The length is checked first, so checkCrc never sees a buffer shorter than 5 bytes.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int order, byte[] buff) {
        if (order == 0) {
            // Order 0 only asks for at least 120 bytes, but a longer buffer still fails: 121 bytes
            // gives a payload length of 117, which parseSeg0 rejects, so in effect exactly 120 are
            // accepted.
            if (buff.length < SEG0_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG0_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            // The payload starts at index 1, after the leading byte, and its length excludes all
            // four framing bytes.
            UrtuSegmentVal seg = this.parseSeg0(buff, 1, buff.length - PREFIX_SUFFIX);
            if (seg == null) {
                return false;
            }

            return true;
        }

        if (order == 1) {
            if (buff.length !=  SEG1_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG1_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            // Passes the constant length; the exact length check above guarantees the buffer holds
            // 1 + 98 + 3 bytes, so the copy stays in bounds.
            UrtuSegmentVal seg = this.parseSeg1(buff, 1, SEG1_LEN);
            if (seg == null) {
                return false;
            }

            return true;
        }

        if (order == 2) {
            if (buff.length !=  SEG2_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG2_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            UrtuSegmentVal seg = this.parseSeg2(buff, 1, buff.length - PREFIX_SUFFIX);
            if (seg == null) {
                return false;
            }

            return true;
        }

        if (order == 3) {
            if (buff.length !=  SEG3_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG3_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            UrtuSegmentVal seg =  this.parseSeg3(buff, 1, buff.length -PREFIX_SUFFIX);
            if (seg == null) {
                return false;
            }

            return true;
        }

        // Order 4 is validated against SEG6_LEN and parsed as segment index 4.
        if (order == 4) {
            if (buff.length !=  SEG6_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG6_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            UrtuSegmentVal seg =  this.parseSeg6(buff, 1, SEG6_LEN);
            if (seg == null) {
                return false;
            }

            return true;
        }

        // This is the smallest frame: 1 payload byte plus 4 framing bytes, 5 bytes in total.
        if (order == 5) {
            if (buff.length !=  SEG9_LEN + PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
                            SEG9_LEN + PREFIX_SUFFIX, buff.length);
                }
                return false;
            }

            // 检测CRC
            if (!checkCrc(buff)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(buff));
                }
                return false;
            }

            UrtuSegmentVal seg =  this.parseSeg9(buff, 1, SEG9_LEN);
            if (seg == null) {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Copies the payload before checking its length, so callers must ensure offset plus len fits
     * in buff, or arraycopy throws; checkFormat4Segment's length checks guarantee this. A null
     * from parseUrtuSegment is passed straight back.
     */
    private UrtuSegmentVal parseSeg0(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG0_LEN) {
            return null;
        }
        return this.parseUrtuSegment(0, seg);
    }

    private UrtuSegmentVal parseSeg1(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG1_LEN) {
            return null;
        }
        return this.parseUrtuSegment(1, seg);
    }

    private UrtuSegmentVal parseSeg2(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG2_LEN) {
            return null;
        }
        return this.parseUrtuSegment(2, seg);
    }

    private UrtuSegmentVal parseSeg3(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG3_LEN) {
            return null;
        }
        return this.parseUrtuSegment(3, seg);
    }

    /**
     * Hands the payload to the parser as index 4, matching order 4 rather than the 6 in its name.
     */
    private UrtuSegmentVal parseSeg6(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG6_LEN) {
            return null;
        }
        return this.parseUrtuSegment(4, seg);
    }

    /**
     * Hands the payload to the parser as index 5, matching order 5.
     */
    private UrtuSegmentVal parseSeg9(byte[] buff, int offset, int len) {
        byte[] seg = new byte[len];
        System.arraycopy(buff, offset, seg, 0, len);
        if (len != SEG9_LEN) {
            return null;
        }
        return this.parseUrtuSegment(5, seg);
    }

    /**
     * Expects segs in order 0 to 5, each framed as checkFormat4Segment validates it; copying from
     * index 1 drops the leading byte, and copying only the payload length drops the three trailing
     * bytes. Each offset is the sum of the sizes before it: 116, 116+98=214, 214+36=250,
     * 250+14=264, 264+14=278, for 279 bytes in total.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segs) {
        byte[] ntuType=new byte[SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG6_LEN+SEG9_LEN];

        System.arraycopy(segs.get(0), 1, ntuType, 0, 116);
        System.arraycopy(segs.get(1), 1, ntuType, 116, 98);
        System.arraycopy(segs.get(2), 1, ntuType, 214, 36);
        System.arraycopy(segs.get(3), 1, ntuType, 250, 14);
        System.arraycopy(segs.get(4), 1, ntuType, 264, 14);
        System.arraycopy(segs.get(5), 1, ntuType, 278, 1);

        return ntuType;
    }

    /**
     * Accepts only the 279-byte output of format; any other length, or a failure in
     * parseUrtuSegments, yields null instead of partly filled data.
     */
    @Override
    public DevData parse(byte[] dat) {
        if (dat.length != SEG0_LEN+SEG1_LEN+SEG2_LEN+SEG3_LEN+SEG6_LEN+SEG9_LEN) {
            return null;
        }

        DevDataUrtu0951sanke ntuType=new DevDataUrtu0951sanke(this, dat);
        if (!ntuType.parseUrtuSegments(dat)) {
            return null;
        }

        return ntuType;
    }

    /**
     * The CRC covers every byte before the last three, including the leading byte. For a 120-byte
     * order 0 frame that is bytes 0 to 116, compared against bytes 117 and 118; byte 119 is not
     * covered.
     */
    public final boolean checkCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        for (int i = 0; i < crc.length; i++) {
            // A CRC byte equal to '(', CR or LF is raised by one, so the stored CRC bytes never
            // take those values; fillCrc applies the same step, so both sides agree.
            if (crc[i] == '(' || crc[i] == '\r' || crc[i] == '\n') {
                crc[i]++;
            }
        }

        return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
    }

    /**
     * Writes the adjusted CRC in place at length-3 and length-2 and returns the same array; the
     * caller must reserve three trailing bytes, and the last byte is left untouched.
     */
    public static final byte[] fillCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        for (int i = 0; i < crc.length; i++) {
            if (crc[i] == '(' || crc[i] == '\r' || crc[i] == '\n') {
                crc[i]++;
            }
        }

        System.arraycopy(crc, 0, dat, dat.length - 3, 2);

        return dat;
    }
}
