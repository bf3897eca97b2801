/*
 * Validates and assembles an eleven-segment configuration, read from a device one frame per
 * segment, into a single 573-byte block. checkFormat4Segment takes one frame for a segment id from
 * 0 to 10. It checks the frame length (payload plus eight framing bytes) and verifies the CRC with
 * checkCrc. It then copies the payload from offset 5 and hands it to the inherited
 * parseUrtuSegment. format concatenates the payloads of all eleven frames in id order, and parse
 * accepts only a block of exactly that total length before handing it to DevDataUrtu0933Alex01.
 * The payload offsets in format assume that list position n holds the frame for segment id n.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0933Alex01 extends DevUrtu {
    /**
     * Framing bytes around each payload: five before it and three after it, the first two of which
     * hold the CRC that checkCrc reads at length - 3. So a segment-0 frame is 34 + 8 = 42 bytes.
     */
    private static final int PREFIX_SUFFIX = 8;
    private static final int SEG0_LEN = 34;
    private static final int SEG10_LEN = 8;
    private static final int SEG1_LEN = 44;
    private static final int SEG2_LEN = 83;
    private static final int SEG3_LEN = 58;
    private static final int SEG4_LEN = 2;
    private static final int SEG5_LEN = 15;
    private static final int SEG6_LEN = 120;
    private static final int SEG7_LEN = 85;
    private static final int SEG8_LEN = 119;
    private static final int SEG9_LEN = 5;

    /**
     * Builds eleven empty byte arrays, one per segment id from 0 to 10, matching the ids that
     * checkFormat4Segment and format work with; neither pn nor command changes the result.
     */
    public ArrayList<byte[]> datFetchCmds(String pn, byte command) {
        ArrayList<byte[]> urtuCmds = new ArrayList();
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        return urtuCmds;
    }

    /**
     * Accepts a frame only if three tests pass in order: its length equals the segment payload
     * length plus 8, its CRC matches, and the payload copied from offset 5 parses. The length test
     * runs first, so checkCrc and the copy never index past the end of a short frame. For id 6, a
     * 128-byte frame gives the 120-byte payload at bytes 5 to 124, with the CRC in bytes 125 and
     * 126 and the trailing byte at 127.
     */
    public boolean checkFormat4Segment(String pn, int id, byte[] segmentValue) {
        if (id == 0) {
            // 42 = SEG0_LEN 34 + PREFIX_SUFFIX 8; every branch below applies the same rule with
            // its own segment length.
            if (segmentValue.length != 42) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 42, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                // Offset 5 skips the leading framing bytes; the frame counts as valid when
                // parseUrtuSegment returns a non-null value.
                UrtuSegmentVal segmentVal = this.parseSeg0(segmentValue, 5, 34);
                return segmentVal != null;
            }
        } else if (id == 1) {
            if (segmentValue.length != 52) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 52, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg1(segmentValue, 5, 44);
                return segmentVal != null;
            }
        } else if (id == 2) {
            if (segmentValue.length != 91) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 91, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg2(segmentValue, 5, 83);
                return segmentVal != null;
            }
        } else if (id == 3) {
            if (segmentValue.length != 66) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 66, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg3(segmentValue, 5, 58);
                return segmentVal != null;
            }
        } else if (id == 4) {
            if (segmentValue.length != 10) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 10, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg4(segmentValue, 5, 2);
                return segmentVal != null;
            }
        } else if (id == 5) {
            if (segmentValue.length != 23) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 23, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg5(segmentValue, 5, 15);
                return segmentVal != null;
            }
        } else if (id == 6) {
            if (segmentValue.length != 128) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 128, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg6(segmentValue, 5, 120);
                return segmentVal != null;
            }
        } else if (id == 7) {
            if (segmentValue.length != 93) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 93, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg7(segmentValue, 5, 85);
                return segmentVal != null;
            }
        } else if (id == 8) {
            if (segmentValue.length != 127) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 127, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg8(segmentValue, 5, 119);
                return segmentVal != null;
            }
        } else if (id == 9) {
            if (segmentValue.length != 13) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 13, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg9(segmentValue, 5, 5);
                return segmentVal != null;
            }
        } else if (id == 10) {
            if (segmentValue.length != 16) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 16, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg10(segmentValue, 5, 8);
                return segmentVal != null;
            }
        } else {
            // Any id outside 0 to 10 is rejected without logging.
            return false;
        }
    }

    /**
     * Copies len bytes starting at pos into a new array, so parseUrtuSegment sees only the
     * payload. The check after the copy rejects any len other than SEG0_LEN. checkFormat4Segment
     * tests the frame length first, which keeps pos + len within b for the arraycopy.
     */
    private final UrtuSegmentVal parseSeg0(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 34 ? null : this.parseUrtuSegment(0, tmpB);
    }

    /**
     * Same pattern as parseSeg0, with payload length 44 and segment id 1; each parseSegN below
     * differs only in those two values.
     */
    private final UrtuSegmentVal parseSeg1(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 44 ? null : this.parseUrtuSegment(1, tmpB);
    }

    private final UrtuSegmentVal parseSeg2(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 83 ? null : this.parseUrtuSegment(2, tmpB);
    }

    private final UrtuSegmentVal parseSeg3(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 58 ? null : this.parseUrtuSegment(3, tmpB);
    }

    private final UrtuSegmentVal parseSeg4(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 2 ? null : this.parseUrtuSegment(4, tmpB);
    }

    private final UrtuSegmentVal parseSeg5(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 15 ? null : this.parseUrtuSegment(5, tmpB);
    }

    private final UrtuSegmentVal parseSeg6(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 120 ? null : this.parseUrtuSegment(6, tmpB);
    }

    private final UrtuSegmentVal parseSeg7(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 85 ? null : this.parseUrtuSegment(7, tmpB);
    }

    private final UrtuSegmentVal parseSeg8(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 119 ? null : this.parseUrtuSegment(8, tmpB);
    }

    private final UrtuSegmentVal parseSeg9(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 5 ? null : this.parseUrtuSegment(9, tmpB);
    }

    private final UrtuSegmentVal parseSeg10(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 8 ? null : this.parseUrtuSegment(10, tmpB);
    }

    /**
     * Joins the eleven payloads into one block by stripping eight framing bytes from each frame,
     * so the array size is the sum of the frame lengths minus 11 × 8 = 88. Each payload is read
     * from offset 5 and placed at the running sum of the earlier segment lengths. For example,
     * segment 2 starts at 34 + 44 = 78 and segment 10 at 565, ending at 573. The list must hold
     * all eleven length-checked frames, or get or arraycopy throws.
     */
    public byte[] format(ArrayList<byte[]> UrutuCmds) {
        byte[] cfgData = new byte[UrutuCmds.get(0).length + UrutuCmds.get(1).length + UrutuCmds.get(2).length + UrutuCmds.get(3).length + UrutuCmds.get(4).length + UrutuCmds.get(5).length + UrutuCmds.get(6).length + UrutuCmds.get(7).length + UrutuCmds.get(8).length + UrutuCmds.get(9).length + UrutuCmds.get(10).length - 88];
        System.arraycopy(UrutuCmds.get(0), 5, cfgData, 0, 34);
        System.arraycopy(UrutuCmds.get(1), 5, cfgData, 34, 44);
        System.arraycopy(UrutuCmds.get(2), 5, cfgData, 78, 83);
        System.arraycopy(UrutuCmds.get(3), 5, cfgData, 161, 58);
        System.arraycopy(UrutuCmds.get(4), 5, cfgData, 219, 2);
        System.arraycopy(UrutuCmds.get(5), 5, cfgData, 221, 15);
        System.arraycopy(UrutuCmds.get(6), 5, cfgData, 236, 120);
        System.arraycopy(UrutuCmds.get(7), 5, cfgData, 356, 85);
        System.arraycopy(UrutuCmds.get(8), 5, cfgData, 441, 119);
        System.arraycopy(UrutuCmds.get(9), 5, cfgData, 560, 5);
        System.arraycopy(UrutuCmds.get(10), 5, cfgData, 565, 8);
        return cfgData;
    }

    /**
     * 573 is the sum of all eleven segment lengths, exactly the size format produces; any other
     * length is rejected before device data is built. A non-null result also requires
     * parseUrtuSegments on the new object to return true.
     */
    public DevData parse(byte[] dat) {
        if (dat.length != 573) {
            return null;
        } else {
            DevDataUrtu0933Alex01 devData = new DevDataUrtu0933Alex01(this, dat);
            return devData.parseUrtuSegments(dat) ? devData : null;
        }
    }

    /**
     * Computes CRC-16 over every byte except the last three, so the two CRC bytes and the trailing
     * byte are left out. For a 42-byte frame the CRC covers bytes 0 to 38, and the received value
     * is read from bytes 39 and 40.
     */
    public final boolean checkCrc(byte[] dat) {
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

        // CRC bytes equal to '(', CR or LF are sent incremented by one
        int i;
        // Adjusts each computed CRC byte before the comparison, so a computed byte of 13 is
        // compared as 14, the value the frame carries.
        for(i = 0; i < crc.length; ++i) {
            if (crc[i] == 40 || crc[i] == 13 || crc[i] == 10) {
                ++crc[i];
            }
        }

        // Both values are read back through the same Net.byte2short call, so the comparison does
        // not depend on which byte order short2byte produces.
        i = Net.byte2short(dat, dat.length - 3);
        int j = Net.byte2short(crc, 0);
        return i == j;
    }
}
