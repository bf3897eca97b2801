/*
 * Talks to a device in frames that start with 0x7E, end with 0x0D and carry their content as ASCII
 * hex digits, guarded by a 16-bit additive checksum. datFetchCmds yields twenty request frames,
 * one per segment. checkFormat4Segment checks each reply against that segment's expected decoded
 * length and its checksum, then test-parses the payload. format decodes the twenty replies, widens
 * the variable-length ones to fixed widths with 0xF0 filler, and lays all payloads end to end into
 * one 1869-byte image, which parse hands to DevDataUrtu0918Sorotec04. The list index is the
 * segment number throughout, and the only shared state is the static length constants.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

/**
 * Segment codec built on DevUrtu: the request list, the per-reply check, the merge into one image
 * and the final parse are all keyed by segment numbers 0 to 19 and sized by the SEGn_LEN
 * constants, so adding or resizing a segment means touching every one of those methods together.
 */
public class DevUrtu0918Sorotec04 extends DevUrtu {
    /**
     * Builds the request list whose position n is the request for segment n; the devNo and devAddr
     * arguments are not used in building the frames.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String devNo, byte devAddr) {
        // The list is returned as built, in segment order, with exactly twenty entries.
        ArrayList<byte[]> tmp = new ArrayList<byte[]>();
        // Each request goes through fillCrc, which re-wraps its argument between 0x7E and 0x0D via
        // datasChange and writes the checksum into the four positions before the terminator.
        byte[] seg0_cmd = fillCrc(new byte[] {});
        byte[] seg1_cmd = fillCrc(new byte[] {});
        byte[] seg2_cmd = fillCrc(new byte[] {});
        byte[] seg3_cmd = fillCrc(new byte[] {});
        byte[] seg4_cmd = fillCrc(new byte[] {});
        byte[] seg5_cmd = fillCrc(new byte[] {});
        byte[] seg6_cmd = fillCrc(new byte[] {});
        byte[] seg7_cmd = fillCrc(new byte[] {});
        byte[] seg8_cmd = fillCrc(new byte[] {});
        byte[] seg9_cmd = fillCrc(new byte[] {});
        byte[] seg10_cmd = fillCrc(new byte[] {});
        byte[] seg11_cmd = fillCrc(new byte[] {});
        byte[] seg12_cmd = fillCrc(new byte[] {});
        byte[] seg13_cmd = fillCrc(new byte[] {});
        byte[] seg14_cmd = fillCrc(new byte[] {});
        byte[] seg15_cmd = fillCrc(new byte[] {});
        byte[] seg16_cmd = fillCrc(new byte[] {});
        byte[] seg17_cmd = fillCrc(new byte[] {});
        byte[] seg18_cmd = fillCrc(new byte[] {});
        byte[] seg19_cmd = fillCrc(new byte[] {});
        // Insertion order is the contract: checkFormat4Segment receives segNo matching this
        // position and format reads list.get(n) as segment n, so reordering these adds would put
        // each payload at another segment's offset in the 1869-byte image.
        tmp.add(seg0_cmd);
        tmp.add(seg1_cmd);
        tmp.add(seg2_cmd);
        tmp.add(seg3_cmd);
        tmp.add(seg4_cmd);
        tmp.add(seg5_cmd);
        tmp.add(seg6_cmd);
        tmp.add(seg7_cmd);
        tmp.add(seg8_cmd);
        tmp.add(seg9_cmd);
        tmp.add(seg10_cmd);
        tmp.add(seg11_cmd);
        tmp.add(seg12_cmd);
        tmp.add(seg13_cmd);
        tmp.add(seg14_cmd);
        tmp.add(seg15_cmd);
        tmp.add(seg16_cmd);
        tmp.add(seg17_cmd);
        tmp.add(seg18_cmd);
        tmp.add(seg19_cmd);
        // The caller gets exactly twenty entries, matching the segment numbers 0 to 19 handled
        // below.
        return tmp;
    }

    /**
     * Validates one raw reply for segment segNo in a fixed order: missing data, raw length,
     * decode, decoded length for that segment, checksum over the raw ASCII frame, and finally a
     * trial parse of the payload through parseSegN and parseUrtuSegment. Each failure logs at
     * debug level and returns false; true means the payload parsed to a non-null value, which is
     * what format later relies on when it copies at fixed offsets without rechecking.
     */
    @Override
    public boolean checkFormat4Segment(String devNo, int segNo, byte[] dats) {
        // Checked before anything touches the array, since every later step reads dats.length or
        // its bytes.
        if (dats == null) {
            if(Log.isDebug()) {
                Log.debug("Return data is empty, pn: %s", devNo);
            }
            return false;
        }
        if("".equals(Net.byte2HexStr(dats))) {
            if(Log.isDebug()) {
                Log.debug("Return data is empty, pn: %s", devNo);
            }
            return false;
        }

        // Both tests protect parseDatas: fewer than 2 bytes would make it allocate a
        // negative-length array, and an odd length leaves an odd middle part, for which parseData
        // returns null. Example: a 32-byte raw frame has a 30-byte middle, which decodes to 15
        // bytes, so pdu is 17 bytes, exactly SEG0_LEN + PREFIX_SUFFIX.
        if(dats.length < 2 || dats.length % 2 != 0) {
            if(Log.isDebug()) {
                Log.debug("frame length not match, pn: %s, recv: %d", devNo, dats.length);
            }
            return false;
        }

        // payload starts at offset 7; header and trailer take 10 bytes in total
        byte[] pdu = parseDatas(dats);
        // Segment 0 has a fixed size: pdu must be 7 + 10 = 17 bytes, with the 7 payload bytes at
        // indexes 7 to 13.
        if(segNo == 0) {
            // Exact-length segments reject both short and long replies here, before the checksum
            // is computed.
            if(pdu.length != SEG0_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG0_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                // Reached only when the length fits but the checksum recomputed from the raw ASCII
                // bytes disagrees with the four checksum characters before the terminator.
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            // The length test above ensures offset 7 plus SEG0_LEN lies inside pdu, so the copy in
            // parseSeg0 cannot run past the end.
            return parseSeg0(pdu, 7, SEG0_LEN) != null;
        } else if(segNo == 1) {
            if(pdu.length != SEG1_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG1_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }
            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            // Success means parseUrtuSegment accepted the 50-byte payload for segment index 1.
            return parseSeg1(pdu, 7, SEG1_LEN) != null;
        } else if(segNo == 2) {
            if(pdu.length != SEG2_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG2_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg2(pdu, 7, SEG2_LEN) != null;
        } else if(segNo == 3) {
            // The lower bound keeps pdu.length - PREFIX_SUFFIX non-negative, which the copy in
            // parseSeg3 needs; the upper bound keeps the payload no wider than the slot it fills.
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG3_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG3_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            // The actual payload length is passed instead of SEG3_LEN so that parseSeg3 can pick
            // how much filler to add.
            return parseSeg3(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 4) {
            if(pdu.length != SEG4_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG4_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg4(pdu, 7, SEG4_LEN) != null;
        } else if(segNo == 5) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG5_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG5_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            // Example: a 44-byte pdu gives a 34-byte payload, which parseSeg5 pads with 70 filler
            // bytes to reach 102 (case 3 of its switch).
            return parseSeg5(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 6) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG6_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG6_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg6(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 7) {
            if(pdu.length != SEG7_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG7_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg7(pdu, 7, SEG7_LEN) != null;
        } else if(segNo == 8) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG8_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG8_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            // Example: a 115-byte pdu gives a 105-byte payload, that is 6 + 3*33, which parseSeg8
            // pads with 231 bytes to reach 336.
            return parseSeg8(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 9) {
            if(pdu.length != SEG9_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG9_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg9(pdu, 7, SEG9_LEN) != null;
        } else if(segNo == 10) {
            if(pdu.length != SEG10_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG10_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg10(pdu, 7, SEG10_LEN) != null;
        } else if(segNo == 11) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG11_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG11_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg11(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 12) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG12_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG12_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg12(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 13) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG13_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG13_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg13(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 14) {
            if(pdu.length < PREFIX_SUFFIX || pdu.length > SEG14_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, max: %d, recv: %d", devNo,  SEG14_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg14(pdu, 7, pdu.length - PREFIX_SUFFIX) != null;
        } else if(segNo == 15) {
            if(pdu.length != SEG15_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG15_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg15(pdu, 7, SEG15_LEN) != null;
        } else if(segNo == 16) {
            if(pdu.length != SEG16_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG16_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg16(pdu, 7, SEG16_LEN) != null;
        } else if(segNo == 17) {
            if(pdu.length != SEG17_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG17_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg17(pdu, 7, SEG17_LEN) != null;
        } else if(segNo == 18) {
            if(pdu.length != SEG18_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG18_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg18(pdu, 7, SEG18_LEN) != null;
        } else if(segNo == 19) {
            if(pdu.length != SEG19_LEN + PREFIX_SUFFIX) {
                if(Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devNo,  SEG19_LEN + PREFIX_SUFFIX,
                            dats.length);
                }
                return false;
            }

            // also check crc
            if(!checkCrc(dats)) {
                if(Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devNo, Net.byte2HexStrSpace(dats));
                }
                return false;
            }

            return parseSeg19(pdu, 7, SEG19_LEN) != null;
        }
        // Any segNo outside 0 to 19 is rejected without inspecting the data.
        return false;
    }

    /**
     * Merges the twenty replies into one 1869-byte image. It expects list entries 0 to 19 to be
     * raw frames for segments 0 to 19 that have passed checkFormat4Segment, because it copies at
     * fixed offsets without length checks, and an out-of-range length throws from
     * System.arraycopy. Each slot starts where the previous ends, so each offset is the running
     * sum of the SEGn_LEN values. Variable segments get the same 0xF0 filler layout that parseSegN
     * builds.
     */
    @Override
    public byte[] format(ArrayList<byte[]> list) {


        // parseDatas turns the ASCII frame into raw bytes, keeping 0x7E in front and 0x0D at the
        // end, so the payload starts at index 7 of the decoded array.
        byte[] pre_dat = parseDatas(list.get(0));
        // sum of all segment lengths
        byte[] dat = new byte[1869];

        // Slot 0 covers image bytes 0 to 6; the literal 7 equals SEG0_LEN.
        System.arraycopy(pre_dat, 7, dat, 0, 7);

        pre_dat = parseDatas(list.get(1));
        // Slot 1 holds 50 bytes (SEG1_LEN) starting at 7, so it ends before 57.
        System.arraycopy(pre_dat, 7, dat, 7, 50);

        pre_dat = parseDatas(list.get(2));
        // Slot 2 holds 94 bytes (SEG2_LEN) starting at 57, so the next slot begins at 151.
        System.arraycopy(pre_dat, 7, dat, 57, 94);

        pre_dat = parseDatas(list.get(3));
        // Java zero-fills this buffer; only bytes the payload or filler cover are set below.
        byte[] tcp3 = new byte[SEG3_LEN];
        // The copy length is the decoded frame length minus 10, the same value as pre_dat.length -
        // 10, so a 52-byte decoded frame copies all 42 payload bytes.
        System.arraycopy(pre_dat, 7, tcp3, 0, parseDatas(list.get(3)).length - 10);

        // A full-width payload is copied straight from the decoded frame, and tcp3 is not used.
        if (SEG3_LEN == (parseDatas(list.get(3)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 151, SEG3_LEN);
        } else if ((parseDatas(list.get(3)).length - 10 - 2) == 0) {
            // A 2-byte payload is only the head, so 40 filler bytes complete the 42-byte slot.
            byte[] tcp21 = new byte[42 - 2];
            //填充规则
            for (int i = 0; i < 40; i++) {
                // -16 stored in a byte has the bit pattern 0xF0, the filler value this file uses
                // everywhere.
                tcp21[i] = -16;
            }
            //填充数据放在tcp3的2位之后
            System.arraycopy(tcp21, 0, tcp3, 2, 40);
            // The 42-byte slot sits at 151 to 192 of the image.
            System.arraycopy(tcp3, 0, dat, 151, 42);
        } else {
            byte[] tcp21;
            // The quotient k counts whole 4-byte records after the 2-byte head, and the filler is
            // 40 - 4k bytes. Example: a 14-byte payload gives (14 - 2) / 4 = 3, so 28 filler bytes
            // go to the end of tcp3 at index 14, right after the payload. The filler meets the
            // payload exactly when the payload length minus 2 is a multiple of 4.
            switch ((parseDatas(list.get(3)).length - 10 - 2) / 4) {
                //填充规则
                case 1:
                    // k = 1 covers payloads of 6 to 9 bytes; with 6 bytes, 6 + 36 fills all 42.
                    tcp21 = new byte[36];
                    for (int i = 0; i < 36; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 2:
                    tcp21 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 3:
                    tcp21 = new byte[28];
                    for (int i = 0; i < 28; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 4:
                    tcp21 = new byte[24];
                    for (int i = 0; i < 24; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 5:
                    tcp21 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 6:
                    tcp21 = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 7:
                    tcp21 = new byte[12];
                    for (int i = 0; i < 12; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 8:
                    tcp21 = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                // Reached for k = 0 (payloads of 0, 1, 3, 4 or 5 bytes) and for k = 9 (38 to 41
                // bytes); with 38 bytes, 38 + 4 fills the slot exactly.
                default:
                    tcp21 = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        tcp21[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp3的末尾
            System.arraycopy(tcp21, 0, tcp3, SEG3_LEN - tcp21.length, tcp21.length);
            // Whichever case ran, tcp3 is full width and goes to offset 151.
            System.arraycopy(tcp3, 0, dat, 151, SEG3_LEN);
        }

        pre_dat = parseDatas(list.get(4));
        // Slot 4 holds 32 bytes starting at 193, so it ends before 225.
        System.arraycopy(pre_dat, 7, dat, 193, SEG4_LEN);

        pre_dat = parseDatas(list.get(5));
        // Slot 5 uses a 102-byte buffer: a 2-byte head followed by up to ten 10-byte records.
        byte[] tcp5 = new byte[SEG5_LEN];
        System.arraycopy(pre_dat, 7, tcp5, 0, parseDatas(list.get(5)).length - 10);

        // A full 102-byte payload is copied directly to offset 225.
        if (SEG5_LEN == (parseDatas(list.get(5)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 225, SEG5_LEN);
        } else if ((parseDatas(list.get(5)).length - 10 - 2) == 0) {
            // A head-only payload gets 100 filler bytes placed at index 2.
            byte[] tcp31 = new byte[SEG5_LEN - 2];
            //填充规则
            for (int i = 0; i < 100; i++) {
                tcp31[i] = -16;
            }
            //填充数据放在tcp5的2位之后
            System.arraycopy(tcp31, 0, tcp5, 2, 100);
            System.arraycopy(tcp5, 0, dat, 225, SEG5_LEN);
        } else {
            byte[] tcp31;
            // Here k counts 10-byte records after the head, and the filler is 100 - 10k bytes
            // placed at the end. Example: a 32-byte payload gives k = 3, so 70 filler bytes occupy
            // indexes 32 to 101.
            switch ((parseDatas(list.get(5)).length - 10 - 2) / 10) {
                //填充规则
                case 1:
                    tcp31 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 2:
                    tcp31 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 3:
                    tcp31 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 4:
                    tcp31 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 5:
                    tcp31 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 6:
                    tcp31 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 7:
                    tcp31 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 8:
                    tcp31 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                default:
                    // k = 0 or k = 9 both fall here; with 92 payload bytes, 92 + 10 fills the
                    // slot.
                    tcp31 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp31[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp5的末尾
            System.arraycopy(tcp31, 0, tcp5, SEG5_LEN - tcp31.length, tcp31.length);
            // Slot 5 covers image bytes 225 to 326.
            System.arraycopy(tcp5, 0, dat, 225, SEG5_LEN);
        }


        pre_dat = parseDatas(list.get(6));
        // Slot 6 is laid out exactly like slot 5 and starts at 327.
        byte[] tcp6 = new byte[SEG6_LEN];
        System.arraycopy(pre_dat, 7, tcp6, 0, parseDatas(list.get(6)).length - 10);

        if (SEG6_LEN == (parseDatas(list.get(6)).length - 10)) {
            // A full payload goes straight to 327.
            System.arraycopy(pre_dat, 7, dat, 327, SEG6_LEN);
        } else if ((parseDatas(list.get(6)).length - 10 - 2) == 0) {

            // Head-only payload: 2 head bytes plus 100 filler bytes.
            byte[] tcp31 = new byte[SEG6_LEN - 2];
            //填充规则
            for (int i = 0; i < 100; i++) {
                tcp31[i] = -16;
            }
            //填充数据放在tcp6的2位之后
            System.arraycopy(tcp31, 0, tcp6, 2, 100);
            System.arraycopy(tcp6, 0, dat, 327, SEG6_LEN);
        } else {

            byte[] tcp31;
            // Same record rule as slot 5: filler of 100 - 10k bytes at the end of tcp6.
            switch ((parseDatas(list.get(6)).length - 10 - 2) / 10) {
                //填充规则
                case 1:
                    tcp31 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 2:
                    tcp31 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 3:
                    tcp31 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 4:
                    tcp31 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 5:
                    tcp31 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 6:
                    tcp31 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 7:
                    tcp31 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 8:
                    tcp31 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                default:
                    tcp31 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp31[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp6的末尾
            System.arraycopy(tcp31, 0, tcp6, SEG6_LEN - tcp31.length, tcp31.length);
            // Slot 6 ends before 429, where slot 7 begins.
            System.arraycopy(tcp6, 0, dat, 327, SEG6_LEN);
        }

        pre_dat = parseDatas(list.get(7));
        // Slot 7 holds 105 bytes starting at 429, so it ends before 534.
        System.arraycopy(pre_dat, 7, dat, 429, SEG7_LEN);

        pre_dat = parseDatas(list.get(8));
        // Slot 8 uses a 336-byte buffer: a 6-byte head followed by up to ten 33-byte records.
        byte[] tcp8 = new byte[SEG8_LEN];
        System.arraycopy(pre_dat, 7, tcp8, 0, parseDatas(list.get(8)).length - 10);

        if (SEG8_LEN == (parseDatas(list.get(8)).length - 10)) {
            // A full 336-byte payload is copied directly to offset 534.
            System.arraycopy(pre_dat, 7, dat, 534, SEG8_LEN);
        } else if ((parseDatas(list.get(8)).length - 10 - 6) == 0) {
            // A payload that is only the 6-byte head gets 330 filler bytes placed at index 6.
            byte[] tcp41 = new byte[SEG8_LEN - 6];
            //填充规则
            for (int i = 0; i < 330; i++) {
                tcp41[i] = -16;
            }
            //填充数据放在tcp8的6位之后
            System.arraycopy(tcp41, 0, tcp8, 6, 330);
            System.arraycopy(tcp8, 0, dat, 534, SEG8_LEN);
        } else {
            byte[] tcp41;
            // Here k counts 33-byte records after the 6-byte head, and the filler is 330 - 33k
            // bytes at the end. Example: a 72-byte payload gives (72 - 6) / 33 = 2, so 264 filler
            // bytes fill indexes 72 to 335.
            switch ((parseDatas(list.get(8)).length - 10 - 6) / 33) {
                //填充规则
                case 1:
                    tcp41 = new byte[297];
                    for (int i = 0; i < 297; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 2:
                    tcp41 = new byte[264];
                    for (int i = 0; i < 264; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 3:
                    tcp41 = new byte[231];
                    for (int i = 0; i < 231; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 4:
                    tcp41 = new byte[198];
                    for (int i = 0; i < 198; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 5:
                    tcp41 = new byte[165];
                    for (int i = 0; i < 165; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 6:
                    tcp41 = new byte[132];
                    for (int i = 0; i < 132; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 7:
                    tcp41 = new byte[99];
                    for (int i = 0; i < 99; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 8:
                    tcp41 = new byte[66];
                    for (int i = 0; i < 66; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                default:
                    // k = 0 or k = 9 lands here; with 303 payload bytes (6 + 9*33), 33 filler
                    // bytes complete the 336.
                    tcp41 = new byte[33];
                    for (int i = 0; i < 33; i++) {
                        tcp41[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp8的末尾
            System.arraycopy(tcp41, 0, tcp8, SEG8_LEN - tcp41.length, tcp41.length);
            // Slot 8 covers image bytes 534 to 869.
            System.arraycopy(tcp8, 0, dat, 534, SEG8_LEN);
        }
        pre_dat = parseDatas(list.get(9));
        // Slot 9 holds 77 bytes starting at 870, so it ends before 947.
        System.arraycopy(pre_dat, 7, dat, 870, SEG9_LEN);
        pre_dat = parseDatas(list.get(10));
        // Slot 10 holds 43 bytes starting at 947, so it ends before 990.
        System.arraycopy(pre_dat, 7, dat, 947, SEG10_LEN);
        pre_dat = parseDatas(list.get(11));
        // Slot 11 has the same 6 + 10*33 layout as slot 8 and starts at 990.
        byte[] tcp11 = new byte[SEG11_LEN];
        System.arraycopy(pre_dat, 7, tcp11, 0, parseDatas(list.get(11)).length - 10);
        if (SEG11_LEN == (parseDatas(list.get(11)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 990, SEG11_LEN);
        } else if ((parseDatas(list.get(11)).length - 10 - 6) == 0) {
            // Head-only payload: 6 head bytes plus 330 filler bytes.
            byte[] tcp41 = new byte[SEG11_LEN - 6];
            //填充规则
            for (int i = 0; i < 330; i++) {
                tcp41[i] = -16;
            }
            //填充数据放在tcp11的6位之后
            System.arraycopy(tcp41, 0, tcp11, 6, 330);
            System.arraycopy(tcp11, 0, dat, 990, SEG11_LEN);
        } else {
            byte[] tcp41;
            // Filler of 330 - 33k bytes goes at the end of tcp11, as in slot 8.
            switch ((parseDatas(list.get(11)).length - 10 - 6) / 33) {
                //填充规则
                case 1:
                    tcp41 = new byte[297];
                    for (int i = 0; i < 297; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 2:
                    tcp41 = new byte[264];
                    for (int i = 0; i < 264; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 3:
                    tcp41 = new byte[231];
                    for (int i = 0; i < 231; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 4:
                    tcp41 = new byte[198];
                    for (int i = 0; i < 198; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 5:
                    tcp41 = new byte[165];
                    for (int i = 0; i < 165; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 6:
                    tcp41 = new byte[132];
                    for (int i = 0; i < 132; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 7:
                    tcp41 = new byte[99];
                    for (int i = 0; i < 99; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                case 8:
                    tcp41 = new byte[66];
                    for (int i = 0; i < 66; i++) {
                        tcp41[i] = -16;
                    }
                    break;
                default:
                    tcp41 = new byte[33];
                    for (int i = 0; i < 33; i++) {
                        tcp41[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp11的末尾
            System.arraycopy(tcp41, 0, tcp11, SEG11_LEN - tcp41.length, tcp41.length);
            // Slot 11 ends before 1326.
            System.arraycopy(tcp11, 0, dat, 990, SEG11_LEN);
        }

        pre_dat = parseDatas(list.get(12));
        // Slot 12 has the same 2 + 10*10 layout as slot 5 and starts at 1326.
        byte[] tcp12 = new byte[SEG12_LEN];
        System.arraycopy(pre_dat, 7, tcp12, 0, parseDatas(list.get(12)).length - 10);

        if (SEG12_LEN == (parseDatas(list.get(12)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 1326, SEG12_LEN);
        } else if ((parseDatas(list.get(12)).length - 10 - 2) == 0) {
            byte[] tcp31 = new byte[SEG12_LEN - 2];
            //填充规则
            for (int i = 0; i < 100; i++) {
                tcp31[i] = -16;
            }
            //填充数据放在tcp12的2位之后
            System.arraycopy(tcp31, 0, tcp12, 2, 100);
            System.arraycopy(tcp12, 0, dat, 1326, SEG12_LEN);
        } else {
            byte[] tcp31;
            // Filler of 100 - 10k bytes at the end; a 62-byte payload gives k = 6 and 40 filler
            // bytes.
            switch ((parseDatas(list.get(12)).length - 10 - 2) / 10) {
                //填充规则
                case 1:
                    tcp31 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 2:
                    tcp31 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 3:
                    tcp31 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 4:
                    tcp31 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 5:
                    tcp31 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 6:
                    tcp31 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 7:
                    tcp31 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 8:
                    tcp31 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                default:
                    tcp31 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp31[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp12的末尾
            System.arraycopy(tcp31, 0, tcp12, SEG12_LEN - tcp31.length, tcp31.length);
            // Slot 12 ends before 1428.
            System.arraycopy(tcp12, 0, dat, 1326, SEG12_LEN);
        }

        pre_dat = parseDatas(list.get(13));
        // Slot 13 also uses the 2 + 10*10 layout and starts at 1428.
        byte[] tcp13 = new byte[SEG13_LEN];
        System.arraycopy(pre_dat, 7, tcp13, 0, parseDatas(list.get(13)).length - 10);

        if (SEG13_LEN == (parseDatas(list.get(13)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 1428, SEG13_LEN);
        } else if ((parseDatas(list.get(13)).length - 10 - 2) == 0) {
            byte[] tcp31 = new byte[SEG13_LEN - 2];
            //填充规则
            for (int i = 0; i < 100; i++) {
                tcp31[i] = -16;
            }
            //填充数据放在tcp13的2位之后
            System.arraycopy(tcp31, 0, tcp13, 2, 100);
            System.arraycopy(tcp13, 0, dat, 1428, SEG13_LEN);
        } else {
            byte[] tcp31;
            // Same 10-byte record rule; a 12-byte payload gives k = 1 and 90 filler bytes.
            switch ((parseDatas(list.get(13)).length - 10 - 2) / 10) {
                //填充规则
                case 1:
                    tcp31 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 2:
                    tcp31 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 3:
                    tcp31 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 4:
                    tcp31 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 5:
                    tcp31 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 6:
                    tcp31 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 7:
                    tcp31 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                case 8:
                    tcp31 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp31[i] = -16;
                    }
                    break;
                default:
                    tcp31 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp31[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp13的末尾
            System.arraycopy(tcp31, 0, tcp13, SEG13_LEN - tcp31.length, tcp31.length);
            // Slot 13 ends before 1530.
            System.arraycopy(tcp13, 0, dat, 1428, SEG13_LEN);
        }


        pre_dat = parseDatas(list.get(14));
        // Slot 14 has the same 2 + 10*4 layout as slot 3 and starts at 1530.
        byte[] tcp14 = new byte[SEG14_LEN];
        System.arraycopy(pre_dat, 7, tcp14, 0, parseDatas(list.get(14)).length - 10);

        if (SEG14_LEN == (parseDatas(list.get(14)).length - 10)) {
            System.arraycopy(pre_dat, 7, dat, 1530, SEG14_LEN);
        } else if ((parseDatas(list.get(14)).length - 10 - 2) == 0) {
            // Head-only payload: 2 head bytes plus 40 filler bytes.
            byte[] tcp21 = new byte[SEG14_LEN - 2];
            //填充规则
            for (int i = 0; i < 40; i++) {
                tcp21[i] = -16;
            }
            //填充数据放在tcp14的2位之后
            System.arraycopy(tcp21, 0, tcp14, 2, 40);
            System.arraycopy(tcp14, 0, dat, 1530, SEG14_LEN);
        } else {
            byte[] tcp21;
            // Filler of 40 - 4k bytes at the end; a 22-byte payload gives k = 5 and 20 filler
            // bytes.
            switch ((parseDatas(list.get(14)).length - 10 - 2) / 4) {
                //填充规则
                case 1:
                    tcp21 = new byte[36];
                    for (int i = 0; i < 36; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 2:
                    tcp21 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 3:
                    tcp21 = new byte[28];
                    for (int i = 0; i < 28; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 4:
                    tcp21 = new byte[24];
                    for (int i = 0; i < 24; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 5:
                    tcp21 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 6:
                    tcp21 = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 7:
                    tcp21 = new byte[12];
                    for (int i = 0; i < 12; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                case 8:
                    tcp21 = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        tcp21[i] = -16;
                    }
                    break;
                default:
                    tcp21 = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        tcp21[i] = -16;
                    }
                    break;
            }
            //填充数据放在tcp14的末尾
            System.arraycopy(tcp21, 0, tcp14, SEG14_LEN - tcp21.length, tcp21.length);
            // Slot 14 ends before 1572.
            System.arraycopy(tcp14, 0, dat, 1530, SEG14_LEN);
        }


        pre_dat = parseDatas(list.get(15));
        // Slot 15 holds 102 bytes starting at 1572, so it ends before 1674.
        System.arraycopy(pre_dat, 7, dat, 1572, SEG15_LEN);
        pre_dat = parseDatas(list.get(16));
        // Slot 16 is the single byte at index 1674.
        System.arraycopy(pre_dat, 7, dat, 1674, SEG16_LEN);
        pre_dat = parseDatas(list.get(17));
        // Slot 17 holds 36 bytes starting at 1675, so it ends before 1711.
        System.arraycopy(pre_dat, 7, dat, 1675, SEG17_LEN);
        pre_dat = parseDatas(list.get(18));
        // Slot 18 holds 29 bytes starting at 1711, so it ends before 1740.
        System.arraycopy(pre_dat, 7, dat, 1711, SEG18_LEN);
        pre_dat = parseDatas(list.get(19));
        // Slot 19 holds 129 bytes starting at 1740, so it ends at 1868, the last index of the
        // 1869-byte image.
        System.arraycopy(pre_dat, 7, dat, 1740, SEG19_LEN);

        // The image is always 1869 bytes, the one size parse accepts.
        return dat;
    }

    /**
     * Turns a merged image into device data, or null. It accepts only the 1869-byte layout that
     * format produces, and success depends on DevDataUrtu0918Sorotec04.parseUrtuSegments returning
     * true.
     */
    @Override
    public DevData parse(byte[] dat) {
        int len = dat.length;
        // Any other size, shorter or longer, is refused before an object is built.
        if(len != 1869){ // sum of all segment lengths
            return null;
        }

        // The data object is given this codec and the image; a false result from parseUrtuSegments
        // discards it and yields null.
        DevDataUrtu0918Sorotec04 data = new DevDataUrtu0918Sorotec04(this, dat);
        return data.parseUrtuSegments(dat) ? data : null;
    }

    /**
     * Copies length bytes from dat at offset, then requires that length to equal SEG0_LEN, and
     * passes segment index 0 with the copy to parseUrtuSegment. The copy runs before the check, so
     * offset + length must already lie within dat; checkFormat4Segment's exact-length test
     * guarantees this.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG0_LEN){
            return null;
        }

        // A null from parseUrtuSegment passes straight through and makes checkFormat4Segment
        // return false.
        return parseUrtuSegment(0, data);
    }
    /**
     * Same pattern for segment 1: exactly 50 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG1_LEN){
            return null;
        }

        return parseUrtuSegment(1, data);
    }
    /**
     * Same pattern for segment 2: exactly 94 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG2_LEN){
            return null;
        }

        return parseUrtuSegment(2, data);
    }
    /**
     * Widens a segment 3 payload of 0 to 42 bytes to a full 42-byte value with trailing 0xF0
     * filler before parsing, using the same record rule as format so both views match. Unlike the
     * fixed segments it never returns null itself; only parseUrtuSegment can.
     */
    private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG3_LEN) {
            // A full-width payload needs no filler.
            return parseUrtuSegment(3, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp2 = new byte[SEG3_LEN - 2];
            // 40 filler bytes, which is SEG3_LEN - 2, follow the 2-byte head.
            for (int i = 0; i < 40; i++) {
                tcp2[i] = -16;
            }
            // 2 + 40 = 42 bytes, the full segment width.
            byte[] tcp3 = new byte[length + tcp2.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp3, 0, length);
            System.arraycopy(tcp2, 0, tcp3, length, tcp2.length);
            return parseUrtuSegment(3, tcp3);
        } else {
            byte[] tcp2;
            // k = (length - 2) / 4 and the filler is 40 - 4k bytes. Example: length 10 gives k =
            // 2, so 32 filler bytes are appended and 10 + 32 = 42. The result reaches 42 when
            // length minus 2 is a multiple of 4.
            switch ((length - 2) / 4) {
                //填充规则
                case 1:
                    tcp2 = new byte[36];
                    for (int i = 0; i < 36; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 2:
                    tcp2 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 3:
                    tcp2 = new byte[28];
                    for (int i = 0; i < 28; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 4:
                    tcp2 = new byte[24];
                    for (int i = 0; i < 24; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 5:
                    tcp2 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 6:
                    tcp2 = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 7:
                    tcp2 = new byte[12];
                    for (int i = 0; i < 12; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 8:
                    tcp2 = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                default:
                    // Covers k = 0 and k = 9; a 38-byte payload gets 4 filler bytes and reaches
                    // 42.
                    tcp2 = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        tcp2[i] = -16;
                    }
                    break;
            }
            // The payload comes first and the filler is appended, matching tcp3 in format for
            // aligned lengths.
            byte[] tcp3 = new byte[length + tcp2.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp3, 0, length);
            System.arraycopy(tcp2, 0, tcp3, length, tcp2.length);
            return parseUrtuSegment(3, tcp3);
        }
    }
    /**
     * Segment 4: exactly 32 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG4_LEN){
            return null;
        }

        return parseUrtuSegment(4, data);
    }
    /**
     * Widens a segment 5 payload of 0 to 102 bytes to 102 bytes: a 2-byte head plus ten 10-byte
     * records, with missing records replaced by 0xF0 filler.
     */
    private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG5_LEN) {
            return parseUrtuSegment(5, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG5_LEN - 2];
            // 100 filler bytes fill SEG5_LEN - 2.
            for (int i = 0; i < 100; i++) {
                tcp3[i] = -16;
            }
            // 2 + 100 = 102 bytes.
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(5, tcp4);
        } else {
            byte[] tcp3;
            // k = (length - 2) / 10 and the filler is 100 - 10k bytes. Example: length 52 gives k
            // = 5, so 50 filler bytes are appended and 52 + 50 = 102.
            switch ((length - 2) / 10) {
                //填充规则
                case 1:
                    tcp3 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    // k = 0 or k = 9; a 92-byte payload plus 10 filler bytes gives 102.
                    tcp3 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            // The buffer is sized from the actual length plus the chosen filler, not from
            // SEG5_LEN.
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(5, tcp4);
        }
    }
    /**
     * Same widening as parseSeg5, passed to parseUrtuSegment as segment 6.
     */
    private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG6_LEN) {
            return parseUrtuSegment(6, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG6_LEN - 2];
            for (int i = 0; i < 100; i++) {
                tcp3[i] = -16;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(6, tcp4);
        } else {
            byte[] tcp3;
            // Example: length 82 gives k = 8, so 20 filler bytes are appended and 82 + 20 = 102.
            switch ((length - 2) / 10) {
                //填充规则
                case 1:
                    tcp3 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    tcp3 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(6, tcp4);
        }
    }
    /**
     * Segment 7: exactly 105 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG7_LEN){
            return null;
        }

        return parseUrtuSegment(7, data);
    }
    /**
     * Widens a segment 8 payload of 0 to 336 bytes to 336 bytes: a 6-byte head plus ten 33-byte
     * records, with missing records replaced by 0xF0 filler.
     */
    private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG8_LEN) {
            return parseUrtuSegment(8, data);
        } else if (length - 6 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG8_LEN - 6];
            // 330 filler bytes fill SEG8_LEN - 6.
            for (int i = 0; i < 330; i++) {
                tcp3[i] = -16;
            }
            // 6 + 330 = 336 bytes.
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(8, tcp4);
        } else {
            byte[] tcp3;
            // k = (length - 6) / 33 and the filler is 330 - 33k bytes. Example: length 171 gives k
            // = 5, so 165 filler bytes are appended and 171 + 165 = 336.
            switch ((length - 6) / 33) {
                //填充规则
                case 1:
                    tcp3 = new byte[297];
                    for (int i = 0; i < 297; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[264];
                    for (int i = 0; i < 264; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[231];
                    for (int i = 0; i < 231; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[198];
                    for (int i = 0; i < 198; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[165];
                    for (int i = 0; i < 165; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[132];
                    for (int i = 0; i < 132; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[99];
                    for (int i = 0; i < 99; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[66];
                    for (int i = 0; i < 66; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    // k = 0 or k = 9; a 303-byte payload plus 33 filler bytes gives 336.
                    tcp3 = new byte[33];
                    for (int i = 0; i < 33; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            // The payload comes first and the filler is appended, the same order format uses for
            // slot 8.
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(8, tcp4);
        }
    }
    /**
     * Segment 9: exactly 77 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG9_LEN){
            return null;
        }

        return parseUrtuSegment(9, data);
    }
    /**
     * Segment 10: exactly 43 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG10_LEN){
            return null;
        }

        return parseUrtuSegment(10, data);
    }
    /**
     * Same 6 + 10*33 widening as parseSeg8, parsed as segment 11.
     */
    private final UrtuSegmentVal parseSeg11(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG11_LEN) {
            return parseUrtuSegment(11, data);
        } else if (length - 6 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG11_LEN - 6];
            for (int i = 0; i < 330; i++) {
                tcp3[i] = -16;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(11, tcp4);
        } else {
            byte[] tcp3;
            // Example: length 39 gives k = 1, so 297 filler bytes are appended and 39 + 297 = 336.
            switch ((length - 6) / 33) {
                //填充规则
                case 1:
                    tcp3 = new byte[297];
                    for (int i = 0; i < 297; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[264];
                    for (int i = 0; i < 264; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[231];
                    for (int i = 0; i < 231; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[198];
                    for (int i = 0; i < 198; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[165];
                    for (int i = 0; i < 165; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[132];
                    for (int i = 0; i < 132; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[99];
                    for (int i = 0; i < 99; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[66];
                    for (int i = 0; i < 66; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    tcp3 = new byte[33];
                    for (int i = 0; i < 33; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(11, tcp4);
        }
    }
    /**
     * Same 2 + 10*10 widening as parseSeg5, parsed as segment 12.
     */
    private final UrtuSegmentVal parseSeg12(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG12_LEN) {
            return parseUrtuSegment(12, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG12_LEN - 2];
            for (int i = 0; i < 100; i++) {
                tcp3[i] = -16;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(12, tcp4);
        } else {
            byte[] tcp3;
            // Example: length 22 gives k = 2, so 80 filler bytes are appended and 22 + 80 = 102.
            switch ((length - 2) / 10) {
                //填充规则
                case 1:
                    tcp3 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    tcp3 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(12, tcp4);
        }
    }
    /**
     * Same 2 + 10*10 widening as parseSeg5, parsed as segment 13.
     */
    private final UrtuSegmentVal parseSeg13(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG13_LEN) {
            return parseUrtuSegment(13, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp3 = new byte[SEG13_LEN - 2];
            for (int i = 0; i < 100; i++) {
                tcp3[i] = -16;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(13, tcp4);
        } else {
            byte[] tcp3;
            // Example: length 42 gives k = 4, so 60 filler bytes are appended and 42 + 60 = 102.
            switch ((length - 2) / 10) {
                //填充规则
                case 1:
                    tcp3 = new byte[90];
                    for (int i = 0; i < 90; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 2:
                    tcp3 = new byte[80];
                    for (int i = 0; i < 80; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 3:
                    tcp3 = new byte[70];
                    for (int i = 0; i < 70; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 4:
                    tcp3 = new byte[60];
                    for (int i = 0; i < 60; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 5:
                    tcp3 = new byte[50];
                    for (int i = 0; i < 50; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 6:
                    tcp3 = new byte[40];
                    for (int i = 0; i < 40; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 7:
                    tcp3 = new byte[30];
                    for (int i = 0; i < 30; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                case 8:
                    tcp3 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp3[i] = -16;
                    }
                    break;
                default:
                    tcp3 = new byte[10];
                    for (int i = 0; i < 10; i++) {
                        tcp3[i] = -16;
                    }
                    break;
            }
            byte[] tcp4 = new byte[length + tcp3.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp4, 0, length);
            System.arraycopy(tcp3, 0, tcp4, length, tcp3.length);
            return parseUrtuSegment(13, tcp4);
        }
    }
    /**
     * Same 2 + 10*4 widening as parseSeg3, parsed as segment 14.
     */
    private final UrtuSegmentVal parseSeg14(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if (length == SEG14_LEN) {
            return parseUrtuSegment(14, data);
        } else if (length - 2 == 0) {
            //不够PDU长度的，填充对应数量的0xF0
            byte[] tcp2 = new byte[SEG14_LEN - 2];
            for (int i = 0; i < 40; i++) {
                tcp2[i] = -16;
            }
            byte[] tcp3 = new byte[length + tcp2.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp3, 0, length);
            System.arraycopy(tcp2, 0, tcp3, length, tcp2.length);
            return parseUrtuSegment(14, tcp3);
        } else {
            byte[] tcp2;
            // Example: length 30 gives k = 7, so 12 filler bytes are appended and 30 + 12 = 42.
            switch ((length - 2) / 4) {
                //填充规则
                case 1:
                    tcp2 = new byte[36];
                    for (int i = 0; i < 36; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 2:
                    tcp2 = new byte[32];
                    for (int i = 0; i < 32; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 3:
                    tcp2 = new byte[28];
                    for (int i = 0; i < 28; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 4:
                    tcp2 = new byte[24];
                    for (int i = 0; i < 24; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 5:
                    tcp2 = new byte[20];
                    for (int i = 0; i < 20; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 6:
                    tcp2 = new byte[16];
                    for (int i = 0; i < 16; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 7:
                    tcp2 = new byte[12];
                    for (int i = 0; i < 12; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                case 8:
                    tcp2 = new byte[8];
                    for (int i = 0; i < 8; i++) {
                        tcp2[i] = -16;
                    }
                    break;
                default:
                    tcp2 = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        tcp2[i] = -16;
                    }
                    break;
            }
            byte[] tcp3 = new byte[length + tcp2.length];
            //填充数据追加在数据之后
            System.arraycopy(data, 0, tcp3, 0, length);
            System.arraycopy(tcp2, 0, tcp3, length, tcp2.length);
            return parseUrtuSegment(14, tcp3);
        }
    }
    /**
     * Segment 15: exactly 102 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg15(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG15_LEN){
            return null;
        }

        return parseUrtuSegment(15, data);
    }
    /**
     * Segment 16: exactly 1 byte, or null.
     */
    private final UrtuSegmentVal parseSeg16(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG16_LEN){
            return null;
        }

        return parseUrtuSegment(16, data);
    }
    /**
     * Segment 17: exactly 36 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg17(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG17_LEN){
            return null;
        }

        return parseUrtuSegment(17, data);
    }
    /**
     * Segment 18: exactly 29 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg18(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG18_LEN){
            return null;
        }

        return parseUrtuSegment(18, data);
    }
    /**
     * Segment 19: exactly 129 bytes, or null.
     */
    private final UrtuSegmentVal parseSeg19(byte[] dat, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(dat, offset, data, 0, data.length);
        if(length != SEG19_LEN){
            return null;
        }

        return parseUrtuSegment(19, data);
    }

    // 计算crc值
    public static final byte[] fillCrc(byte[] tcp) {
        // Encodes the frame body with datasChange, then writes a 16-bit checksum into the four
        // positions before the 0x0D terminator. The input must hold at least 2 bytes, and once
        // encoded it must leave room for those positions, because they are overwritten rather than
        // appended. The sum is taken over the encoded form, which is the same form checkCrc later
        // reads.
        byte[] dats = datasChange(tcp);
        // A short accumulator wraps modulo 65536 on each compound addition, which is how only the
        // low two bytes of the sum survive.
        short app = 0;
        //校验规则crc-sum
        //只保留最后两位，这里直接截短
        for (int i = 1; i < dats.length - 5; i++) {
            // The range starts after 0x7E and stops before the last five bytes, the four checksum
            // characters and 0x0D, so whatever those slots held before does not affect the sum.
            app += Net.byte2int(dats[i]);
        }
        //取反加一
        byte[] crc = dataChange(Net.short2byte((short) (~app + 1)));
        //crc从倒数第5位开始填充
        System.arraycopy(crc, 0, dats, dats.length - 5, crc.length);
        // The returned array is the encoded frame from datasChange, not the caller's array.
        return dats;
    }


    // 校验crc值
    public final boolean checkCrc(byte[] data) {
        // Recomputes fillCrc's sum over the same range of the raw ASCII frame and compares it with
        // the checksum stored in the four characters before the terminator. Example: if the bytes
        // sum to 500, the expected value is ~500 + 1 = -500, bit pattern 0xFE0C. The frame must be
        // at least 5 bytes long for the copy below; checkFormat4Segment only calls it on frames of
        // 18 or more bytes.
        short app = 0;
        // Same bounds as fillCrc: index 1 up to length - 6 inclusive.
        for (int i = 1; i < data.length - 5; i++) {
            app += Net.byte2int(data[i]);
        }
        // Four ASCII characters hold the two checksum bytes.
        byte[] tmp = new byte[4];

        //这里要取4位长度
        System.arraycopy(data, data.length - 5, tmp, 0, 4);
        // parseData turns the four characters into two raw bytes, because the stored checksum is
        // in text form.
        tmp = parseData(tmp);

        // ~app + 1 is the two's-complement negation of app, so a matching frame has a sum plus
        // checksum that wraps to 0 modulo 65536.
        return Net.byte2short(tmp, 0) == (short) (~app + 1);
    }

    /**
     * 将原数据改为新编码
     */
    private static final byte[] dataChange(byte[] data) {
        // Renders the input as a hex string, passes each character's integer code to
        // Misc.printf2Str, joins the results, and reads the joined text back as bytes with
        // Net.hex2bytes; the output layout therefore follows Misc.printf2Str. fillCrc and
        // datasChange use it to build the encoded form.
        final String dats = Net.byte2HexStr(data);
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < dats.length(); i++) {
            result.append(Misc.printf2Str("", Integer.valueOf(Integer.valueOf(dats.charAt(i)))));
        }
        return Net.hex2bytes(result.toString());
    }

    /**
     * 将新编码转换为原数据
     */
    public static final byte[] parseData(byte[] data) {

        // Stays null on the odd-length path, so callers receive null for odd input.
        byte[] real_data = null;

        // An odd count of ASCII digits cannot form whole byte pairs, so that input is refused with
        // a debug log.
        if (0 != data.length % 2) {
            Log.debug("");
        } else {
            //ASCII转HEX
            final String dats = Net.byte2HexStr(data);
            final StringBuffer result = new StringBuffer();
            for (int i = 0; i < dats.length() - 1; i += 2) {
                // Each input byte is taken as a character code. Example: bytes 0x30 and 0x41
                // render as "3041", become the characters '0' and 'A', and build "0A".
                result.append((char) (Integer.parseInt((dats.substring(i, i + 2)), 16)));
            }
            // Continuing the example, "0A" becomes the single byte 0x0A, so n ASCII digits yield n
            // / 2 raw bytes.
            real_data = Net.hex2bytes(result.toString());
            return real_data;
        }
        return real_data;
    }

    /**
     * 将data由HEX格式转换为ASCII
     */
    public static final byte[] datasChange(byte[] dat) {
        // Needs at least 2 bytes; the first and last are dropped whatever they hold and replaced
        // by 0x7E and 0x0D around the encoded middle.
        byte[] tcp = new byte[dat.length - 2];
        //去首尾，只保留中间数据
        System.arraycopy(dat, 1, tcp, 0, tcp.length);
        byte[] dats = dataChange(tcp);
        byte[] result = new byte[dats.length + 2];
        // The frame boundary bytes are written raw, so they are never passed through dataChange.
        result[0] = 0x7E;
        result[result.length - 1] = 0x0D;
        System.arraycopy(dats, 0, result, 1, dats.length);
        return result;
    }

    /**
     * 将data由ASCII格式转换为HEX
     */
    public static final byte[] parseDatas(byte[] dat) {
        // Inverse direction for whole frames. Example: a 32-byte raw frame keeps its 30-byte
        // middle, parseData shrinks that to 15 bytes, and the result is 17 bytes with 0x7E and
        // 0x0D around them. An odd middle length makes parseData return null, which
        // checkFormat4Segment avoids by rejecting odd raw lengths.
        byte[] tcp = new byte[dat.length - 2];
        //去首尾，只保留中间数据
        System.arraycopy(dat, 1, tcp, 0, tcp.length);
        byte[] dats = parseData(tcp);
        byte[] result = new byte[dats.length + 2];
        // The boundary bytes are re-added so that the payload index 7 and the 10-byte allowance
        // line up with the decoded frame.
        result[0] = 0x7E;
        result[result.length - 1] = 0x0D;
        System.arraycopy(dats, 0, result, 1, dats.length);
        return result;
    }

    /**
     * In a decoded frame the payload is preceded by 7 bytes (0x7E plus six more) and followed by 3
     * (two checksum bytes plus 0x0D), 10 in total.
     */
    private static final int PREFIX_SUFFIX = 5 + 5;

    /**
     * Decoded payload sizes per segment; their total is 1869, the image size in format and parse,
     * and the offsets in format are their running sums.
     */
    private final static int SEG0_LEN = 0x07;
    private final static int SEG1_LEN = 0x32;
    private final static int SEG2_LEN = 0x5e;
    /**
     * 42 = 2-byte head + 10 records of 4 bytes; the same shape applies to SEG14_LEN.
     */
    private final static int SEG3_LEN = 0x2a;
    private final static int SEG4_LEN = 0x20;
    /**
     * 102 = 2-byte head + 10 records of 10 bytes; the same shape applies to segments 6, 12 and 13.
     */
    private final static int SEG5_LEN = 0x66;
    private final static int SEG6_LEN = 0x66;
    private final static int SEG7_LEN = 0x69;
    /**
     * 336 = 6-byte head + 10 records of 33 bytes; the same shape applies to SEG11_LEN.
     */
    private final static int SEG8_LEN = 0x150;
    private final static int SEG9_LEN = 0x4d;
    private final static int SEG10_LEN = 0x2b;
    private final static int SEG11_LEN = 0x150;
    private final static int SEG12_LEN = 0x66;
    private final static int SEG13_LEN = 0x66;
    private final static int SEG14_LEN = 0x2a;
    /**
     * Segment 15 is also 102 bytes but has a fixed size, so its reply must always be full length.
     */
    private final static int SEG15_LEN = 0x66;
    /**
     * A one-byte segment whose slot is index 1674 of the image.
     */
    private final static int SEG16_LEN = 0x01;
    private final static int SEG17_LEN = 0x24;
    private final static int SEG18_LEN = 0x1d;
    private final static int SEG19_LEN = 0x81;

}
