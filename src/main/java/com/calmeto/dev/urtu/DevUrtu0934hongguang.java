/*
 * Validates and assembles a six-segment configuration into one 93-byte block, following the same
 * flow as the other DevUrtu classes in this package. checkFormat4Segment requires each frame's
 * length to equal its payload length plus five. It then runs checkCrc, copies the payload from
 * offset 5 and passes it to the inherited parseUrtuSegment. format concatenates the six payloads
 * in id order, and parse accepts only the 93-byte result, wrapping it in DevDataUrtu0934hongguang.
 * Because each payload starts at offset 5 and runs to the end of its frame, all five framing bytes
 * sit in front of it.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0934hongguang extends DevUrtu {
    /**
     * Five framing bytes per frame, all before the payload: a 19-byte segment-0 frame carries its
     * 14 payload bytes at offsets 5 to 18.
     */
    private static final int PREFIX_SUFFIX = 5;
    private static final int SEG0_LEN = 14;
    private static final int SEG1_LEN = 17;
    private static final int SEG2_LEN = 19;
    private static final int SEG3_LEN = 18;
    private static final int SEG4_LEN = 16;
    private static final int SEG5_LEN = 9;

    /**
     * Six empty arrays, one per segment id from 0 to 5, matching the ids that checkFormat4Segment
     * and format handle.
     */
    public ArrayList<byte[]> datFetchCmds(String pn, byte command) {
        ArrayList<byte[]> urtuCmds = new ArrayList();
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        urtuCmds.add(new byte[0]);
        return urtuCmds;
    }

    /**
     * Each branch first rejects a frame whose length is not its payload length plus 5, then
     * rejects one that fails checkCrc. It accepts the frame only when parseSegN returns a non-null
     * value. Ids outside 0 to 5 return false without logging. For id 5, a 14-byte frame yields the
     * 9-byte payload at offsets 5 to 13.
     */
    public boolean checkFormat4Segment(String pn, int id, byte[] segmentValue) {
        if (id == 0) {
            if (segmentValue.length != 19) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 19, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg0(segmentValue, 5, 14);
                return segmentVal != null;
            }
        } else if (id == 1) {
            if (segmentValue.length != 22) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 22, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg1(segmentValue, 5, 17);
                return segmentVal != null;
            }
        } else if (id == 2) {
            if (segmentValue.length != 24) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 24, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg2(segmentValue, 5, 19);
                return segmentVal != null;
            }
        } else if (id == 3) {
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
                UrtuSegmentVal segmentVal = this.parseSeg3(segmentValue, 5, 18);
                return segmentVal != null;
            }
        } else if (id == 4) {
            if (segmentValue.length != 21) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 21, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg4(segmentValue, 5, 16);
                return segmentVal != null;
            }
        } else if (id == 5) {
            if (segmentValue.length != 14) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 14, segmentValue.length);
                }

                return false;
            } else if (!this.checkCrc(segmentValue)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(segmentValue));
                }

                return false;
            } else {
                UrtuSegmentVal segmentVal = this.parseSeg5(segmentValue, 5, 9);
                return segmentVal != null;
            }
        } else {
            return false;
        }
    }

    /**
     * Copies the payload into its own array for parseUrtuSegment; len is compared with the
     * segment's fixed length after the copy, and a different len returns null. The later parseSegN
     * methods repeat this with their own id and length.
     */
    private final UrtuSegmentVal parseSeg0(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 14 ? null : this.parseUrtuSegment(0, tmpB);
    }

    private final UrtuSegmentVal parseSeg1(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 17 ? null : this.parseUrtuSegment(1, tmpB);
    }

    private final UrtuSegmentVal parseSeg2(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 19 ? null : this.parseUrtuSegment(2, tmpB);
    }

    private final UrtuSegmentVal parseSeg3(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 18 ? null : this.parseUrtuSegment(3, tmpB);
    }

    private final UrtuSegmentVal parseSeg4(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 16 ? null : this.parseUrtuSegment(4, tmpB);
    }

    private final UrtuSegmentVal parseSeg5(byte[] b, int pos, int len) {
        byte[] tmpB = new byte[len];
        System.arraycopy(b, pos, tmpB, 0, len);
        return len != 9 ? null : this.parseUrtuSegment(5, tmpB);
    }

    /**
     * Strips five framing bytes from each of the six frames, hence the minus 30 (6 × 5). The
     * payloads land at cumulative offsets 0, 14, 31, 50, 68 and 84, and the last ends at 84 + 9 =
     * 93, the length parse requires.
     */
    public byte[] format(ArrayList<byte[]> UrutuCmds) {
        byte[] cfgData = new byte[UrutuCmds.get(0).length + UrutuCmds.get(1).length + UrutuCmds.get(2).length + UrutuCmds.get(3).length + UrutuCmds.get(4).length + UrutuCmds.get(5).length - 30];
        System.arraycopy(UrutuCmds.get(0), 5, cfgData, 0, 14);
        System.arraycopy(UrutuCmds.get(1), 5, cfgData, 14, 17);
        System.arraycopy(UrutuCmds.get(2), 5, cfgData, 31, 19);
        System.arraycopy(UrutuCmds.get(3), 5, cfgData, 50, 18);
        System.arraycopy(UrutuCmds.get(4), 5, cfgData, 68, 16);
        System.arraycopy(UrutuCmds.get(5), 5, cfgData, 84, 9);
        return cfgData;
    }

    /**
     * 93 = 14 + 17 + 19 + 18 + 16 + 9, the size format produces. Any other length gives null, and
     * so does a false result from parseUrtuSegments.
     */
    public DevData parse(byte[] dat) {
        if (dat.length != 93) {
            return null;
        } else {
            DevDataUrtu0934hongguang devData = new DevDataUrtu0934hongguang(this, dat);
            return devData.parseUrtuSegments(dat) ? devData : null;
        }
    }

    /**
     * Compares a CRC-16 computed over the whole array (offset 0, dat.length bytes) with the short
     * that Net.byte2short returns for offset dat.length. Unlike the Alex01 class, this method
     * makes no adjustment to the computed CRC bytes.
     */
    public final boolean checkCrc(byte[] dat) {
        return Net.byte2short(dat, dat.length) == Crypto.crc16(dat, 0, dat.length);
    }
}
