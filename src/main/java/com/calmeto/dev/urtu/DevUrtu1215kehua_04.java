/*
 * Polls one Modbus device with eleven fixed requests, checks each reply, and merges the replies
 * into one 192-byte record for decoding. The request order set by datFetchCmds is the segment
 * index used everywhere else: reply i is checked by checkFormat4Segment with index i, copied by
 * format into slot i, and decoded as segment i. A valid reply is the segment's payload plus five
 * framing bytes, three in front and a two-byte CRC at the end. format assumes all eleven replies
 * are present and already checked, and parse accepts only a buffer whose length is the sum of all
 * segment lengths.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu1215kehua_04 extends DevUrtu {
    /**
     * Payload byte length of each segment, in request order; a reply is this plus 5, and format
     * and parse both total them to 192. CFG_LEN is segment 0, the six bytes that hold the 48 bits
     * asked for by the first request.
     */
    private static final int CFG_LEN = 6;
    /**
     * DAT1_LEN to DAT9_LEN are segments 1 to 9, each twice the count in its request; for example,
     * a count of 13 for segment 3 gives 26 bytes.
     */
    private static final int DAT1_LEN = 2;
    private static final int DAT2_LEN = 6;
    private static final int DAT3_LEN = 26;
    private static final int DAT4_LEN = 20;
    private static final int DAT5_LEN = 50;
    private static final int DAT6_LEN = 8;
    private static final int DAT7_LEN = 24;
    private static final int DAT8_LEN = 24;
    private static final int DAT9_LEN = 24;
    /**
     * Segment 10, the last one, comes from a count-of-one request and so holds two bytes.
     */
    private static final int DATA_LEN = 2;

    /**
     * Builds the eleven requests in the order that defines segment indices 0 to 10. Reordering,
     * adding or removing a request means changing the length constants, checkFormat4Segment,
     * format and the expected length in parse together. The first request uses Modbus function 2
     * and the rest use function 4. The last argument of each request matches its segment size: 48
     * bits pack into 6 bytes, and each other count doubles into bytes.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> list = new ArrayList<>();
        ModBusReq modBusReq = new ModBusReq(devAddr, 2, 2501, 48);
        byte[] u0 = modBusReq.bytes();
        list.add(u0);
        // The guard skips building the hex dump when debug logging is off.
        if (Log.isDebug()) {
            Log.debug("querySysInfo pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u0));
        }
        // Segments 1 to 4 are separate requests starting at 4501, 4506, 4511 and 4526, not one
        // span, so values between the end of one block and the start of the next are never read.
        modBusReq = new ModBusReq(devAddr, 4, 4501, 1);
        byte[] u1 = modBusReq.bytes();
        list.add(u1);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u1));
        }
        modBusReq = new ModBusReq(devAddr, 4, 4506, 3);
        byte[] u2 = modBusReq.bytes();
        list.add(u2);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u2));
        }
        modBusReq = new ModBusReq(devAddr, 4, 4511, 13);
        byte[] u3 = modBusReq.bytes();
        list.add(u3);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u3));
        }
        modBusReq = new ModBusReq(devAddr, 4, 4526, 10);
        byte[] u4 = modBusReq.bytes();
        list.add(u4);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u4));
        }
        modBusReq = new ModBusReq(devAddr, 4, 4601, 25);
        byte[] u5 = modBusReq.bytes();
        list.add(u5);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u5));
        }

        modBusReq = new ModBusReq(devAddr, 4, 4651, 4);
        byte[] u6 = modBusReq.bytes();
        list.add(u6);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u6));
        }

        modBusReq = new ModBusReq(devAddr, 4, 4701, 12);
        byte[] u7 = modBusReq.bytes();
        list.add(u7);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u7));
        }

        modBusReq = new ModBusReq(devAddr, 4, 4733, 12);
        byte[] u8 = modBusReq.bytes();
        list.add(u8);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u8));
        }
        modBusReq = new ModBusReq(devAddr, 4, 4765, 12);
        byte[] u9 = modBusReq.bytes();
        list.add(u9);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u9));
        }


        // Segment 10 is a single value whose two bytes fill the end of the merged record at offset
        // 190.
        modBusReq = new ModBusReq(devAddr, 4, 4850, 1);
        byte[] u10 = modBusReq.bytes();
        list.add(u10);
        if (Log.isDebug()) {
            Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(u10));
        }
        return list;
    }

    /**
     * Checks one reply against its segment in this order: the length must be the payload plus 5,
     * the CRC over the frame must pass, and the payload from offset 3 must parse through
     * parseUrtuSegment. The first failure sets false and skips the later checks. The parsed value
     * serves only as a non-null test. For segment 3, a 31-byte reply passes the length test, while
     * 30 or 32 bytes fail before the CRC is looked at.
     */
    @Override
    public final boolean checkFormat4Segment(String pn, int segmentIndex, byte[] pdu) {
        boolean b = true;

        if (segmentIndex == 0) {
            // Length is tested first, so the CRC check and the copy in parseCfg never see a short
            // frame; segment 0 needs 6 + 5 = 11 bytes.
            if (pdu.length != CFG_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                // The payload starts after the three header bytes and stops before the two CRC
                // bytes.
                UrtuSegmentVal urtuSegmentVal = parseCfg(pdu, 3, CFG_LEN);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 1) {
            if (pdu.length != DAT1_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT1_LEN, 1);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 2) {
            if (pdu.length != DAT2_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }

                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }

                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT2_LEN, 2);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 3) {
            if (pdu.length != DAT3_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT3_LEN, 3);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 4) {
            if (pdu.length != DAT4_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT4_LEN, 4);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 5) {
            if (pdu.length != DAT5_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT5_LEN, 5);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 6) {
            if (pdu.length != DAT6_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT6_LEN, 6);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 7) {
            if (pdu.length != DAT7_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT7_LEN, 7);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 8) {
            if (pdu.length != DAT8_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT8_LEN, 8);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        } else if (segmentIndex == 9) {
            if (pdu.length != DAT9_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DAT9_LEN, 9);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        }
        else if (segmentIndex == 10) {
            // Segment 10 uses DATA_LEN, so a valid reply is exactly 7 bytes.
            if (pdu.length != DATA_LEN + 5) {
                if (Log.isDebug()) {
                    Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, segmentIndex, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else if (!CalmetoCollector.checkCrc(pdu)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                }
                b = false;
            } else {
                UrtuSegmentVal urtuSegmentVal = parseDat(pdu, 3, DATA_LEN, 10);
                if (urtuSegmentVal == null) {
                    b = false;
                }
            }
        }
        else {
            // Any index outside 0 to 10, negative ones included, is rejected.
            b = false;
        }
        return b;
    }

    /**
     * Strips each reply's three header bytes and two CRC bytes and packs the eleven payloads back
     * to back in segment order. It expects at least eleven replies that checkFormat4Segment has
     * already accepted; with fewer, get throws IndexOutOfBoundsException, and any extra replies
     * are ignored.
     */
    @Override
    public final byte[] format(ArrayList<byte[]> cmdResps) {
        // The total is the sum of reply lengths minus 5 framing bytes for each of the eleven
        // replies; with checked replies it comes to 192, the length parse requires.
        int length = cmdResps.get(0).length + cmdResps.get(1).length + cmdResps.get(2).length + cmdResps.get(3).length + cmdResps.get(4).length + cmdResps.get(5).length + cmdResps.get(6).length + cmdResps.get(7).length + cmdResps.get(8).length + cmdResps.get(9).length +cmdResps.get(10).length- 5 * 11;
        byte[] res = new byte[length];
        // Each copy starts at offset 3 of its reply and lands at the running sum of earlier
        // lengths: segment 1 at 6, segment 3 at 14, segment 5 at 60, and segment 10 at 190.
        System.arraycopy(cmdResps.get(0), 3, res, 0, CFG_LEN);
        System.arraycopy(cmdResps.get(1), 3, res, 0 + CFG_LEN, DAT1_LEN);
        System.arraycopy(cmdResps.get(2), 3, res, 0 + CFG_LEN + DAT1_LEN, DAT2_LEN);
        System.arraycopy(cmdResps.get(3), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN, DAT3_LEN);
        System.arraycopy(cmdResps.get(4), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN, DAT4_LEN);
        System.arraycopy(cmdResps.get(5), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN, DAT5_LEN);
        System.arraycopy(cmdResps.get(6), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN, DAT6_LEN);
        System.arraycopy(cmdResps.get(7), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN, DAT7_LEN);
        System.arraycopy(cmdResps.get(8), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN, DAT8_LEN);
        System.arraycopy(cmdResps.get(9), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN, DAT9_LEN);
        System.arraycopy(cmdResps.get(10), 3, res, 0 + CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN + DAT9_LEN, DATA_LEN);
        return res;
    }

    /**
     * Decodes a merged record; any length other than 192 returns null before anything is built.
     */
    @Override
    public final DevData parse(byte[] dat) {
        int expectLen = CFG_LEN + DAT1_LEN + DAT2_LEN + DAT3_LEN + DAT4_LEN + DAT5_LEN + DAT6_LEN + DAT7_LEN + DAT8_LEN + DAT9_LEN + DATA_LEN;
        if (dat.length != expectLen) {
            return null;
        }
        // The device data object takes this device and the buffer. It is returned only when its
        // parseUrtuSegments accepts the same buffer; otherwise the result is null.
        DevDataUrtu02FCModbusJxznet devData = new DevDataUrtu02FCModbusJxznet(this, dat);
        return devData.parseUrtuSegments(dat) ? devData : null;
    }

    /**
     * Copies len bytes from index and parses them as segment 0. Any len other than CFG_LEN yields
     * null, so only the six-byte config segment is accepted. index + len must lie within pdu, or
     * arraycopy throws.
     */
    private final UrtuSegmentVal parseCfg(byte[] pdu, int index, int len) {
        byte[] cfg = new byte[len];
        System.arraycopy(pdu, index, cfg, 0, len);
        if (len == CFG_LEN) {
            return parseUrtuSegment(0, cfg);
        }
        return null;
    }

    /**
     * Copies len bytes from index into a new array and parses them as the given segment. It does
     * no length check of its own, because the caller has already matched the frame length, so the
     * copy stays in bounds.
     */
    private final UrtuSegmentVal parseDat(byte[] pdu, int index, int len, int segmentIndex) {
        byte[] dat = new byte[len];
        System.arraycopy(pdu, index, dat, 0, len);
        return parseUrtuSegment(segmentIndex, dat);
    }
}
