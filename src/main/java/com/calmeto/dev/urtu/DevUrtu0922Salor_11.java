/*
 * Checks, joins and decodes the nine configuration segments of one device, and builds the byte
 * frames that write single settings to it. checkFormat4Segment accepts a received segment only if
 * its length is its payload size plus four, its CRC matches and the inherited parseUrtuSegment
 * returns a value. format takes the payload out of each of the nine segments and concatenates them
 * into one 399-byte block, and parse hands that block to DevDataUrtu0922Salor_05. fieldCtrl maps a
 * field id string to one frame builder; most builders return a fixed header, then the value bytes,
 * then a closing 0x0D byte.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Holds no instance state: every method works only on its arguments and the static segment sizes.
 * parse expects the block that format produces, and format expects segments that
 * checkFormat4Segment has accepted.
 */
public class DevUrtu0922Salor_11 extends DevUrtu {
    @Override
    public ArrayList<byte[]> datFetchCmds(String collectorPN, byte devaddr) {

        // The same zero-length array object is added nine times, so the list has one entry for
        // each segment index 0 to 8 that checkFormat4Segment handles.
        ArrayList<byte[]> cmds = new ArrayList<byte[]>();

        byte[] buf = new byte[0];

        cmds.add(buf);
        cmds.add(buf);
        cmds.add(buf);
        cmds.add(buf);
        cmds.add(buf);

        cmds.add(buf);
        cmds.add(buf);
        cmds.add(buf);
        cmds.add(buf);

        return cmds;
    }

    // 0-45 UrtuSegmentCfg_0922Salor_05 0
    // 46-91 UrtuSegmentCfg_0922Salor_05 1
    // 92-219 UrtuSegmentCfg_0922Salor_05 2
    // 220-233 UrtuSegmentCfg_0922Salor_05 3
    // 234-241 UrtuSegmentCfg_0922Salor_05 4
    // 242-252 UrtuSegmentCfg_0922Salor_05 5
    // 253-261 UrtuSegmentCfg_0922Salor_05 6
    // 262-266 UrtuSegmentCfg_0922Salor_05 7
    // 267-398 UrtuSegmentCfg_0922Salor_05 8
    private final static int SEG0_LEN = 46;
    /**
     * SEG0_LEN through SEG8_LEN sum to 399, the block size that format builds and parse requires;
     * the offsets in the comment above follow from these sizes.
     */
    private final static int SEG1_LEN = 46;
    private final static int SEG2_LEN = 128;
    private final static int SEG3_LEN = 14;
    private final static int SEG4_LEN = 8;
    private final static int SEG5_LEN = 11;
    private final static int SEG6_LEN = 9;
    private final static int SEG7_LEN = 5;
    private final static int SEG8_LEN = 132;
    /**
     * Extra bytes around each payload: one before it and three after, the first two of which hold
     * the CRC that checkCrc reads. For example, segment 2 arrives as 128 + 4 = 132 bytes.
     */
    private final static int PREFIX_SUFFIX = 4;

    /**
     * Returns true only when segmentIndex is 0 to 8 and that segment passes three checks in order:
     * exact length, CRC, then the inherited per-segment parse. Each branch differs only in the
     * size constant and the parseSegN it calls.
     */
    @Override
    public boolean checkFormat4Segment(String collectorPN, int segmentIndex, byte[] segmentData) {
        if (segmentIndex == 0) {
            // The length is checked first, because checkCrc and parseSeg0 index from both ends of
            // the array and assume the full size. For segment 0 the array must be 46 + 4 = 50
            // bytes.
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG0_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            // The CRC is checked before parsing, so a corrupted payload never reaches
            // parseUrtuSegment.
            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            // Offset 1 skips the leading byte, so only the 46 payload bytes are parsed; a null
            // result rejects the segment.
            UrtuSegmentVal segmentVal = parseSeg0(segmentData, 1, SEG0_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;

        } else if (segmentIndex == 1) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG1_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg1(segmentData, 1, SEG1_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;

        } else if (segmentIndex == 2) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG2_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg2(segmentData, 1, SEG2_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 3) {
            // For segment 3 the array must be 14 + 4 = 18 bytes, with the payload at indices 1 to
            // 14.
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG3_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg3(segmentData, 1, SEG3_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 4) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG4_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg4(segmentData, 1, SEG4_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 5) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG5_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg5(segmentData, 1, SEG5_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 6) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG6_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg6(segmentData, 1, SEG6_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 7) {
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG7_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg7(segmentData, 1, SEG7_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        } else if (segmentIndex == 8) {
            // Segment 8 is the largest: 132 + 4 = 136 bytes.
            Integer recvLen = segmentData.length;
            Integer expectLen = SEG8_LEN + PREFIX_SUFFIX;
            if (!recvLen.equals(expectLen)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", collectorPN, expectLen,
                            recvLen);
                }
                return false;
            }

            if (!checkCrc(segmentData)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", collectorPN,
                            Net.byte2HexStrSpace(segmentData));
                }
                return false;
            }

            UrtuSegmentVal segmentVal = parseSeg8(segmentData, 1, SEG8_LEN);
            if (segmentVal == null) {
                return false;
            }

            return true;
        }

        // Any index outside 0 to 8, including a negative one, is rejected without looking at the
        // data.
        return false;
    }

    /**
     * Copies length bytes from offset into a new array before the size check, so a source that is
     * too short throws instead of returning null. With the arguments checkFormat4Segment passes
     * (offset 1 and SEG0_LEN), the copy is exactly the payload between the leading byte and the
     * CRC.
     */
    private final UrtuSegmentVal parseSeg0(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG0_LEN) {
            return null;
        }

        return parseUrtuSegment(0, data);
    }

    /**
     * Same pattern as parseSeg0; only the size constant and the segment index passed to
     * parseUrtuSegment change.
     */
    private final UrtuSegmentVal parseSeg1(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG1_LEN) {
            return null;
        }

        return parseUrtuSegment(1, data);
    }

    private final UrtuSegmentVal parseSeg2(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG2_LEN) {
            return null;
        }

        return parseUrtuSegment(2, data);
    }

    private final UrtuSegmentVal parseSeg3(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG3_LEN) {
            return null;
        }

        return parseUrtuSegment(3, data);
    }

    private final UrtuSegmentVal parseSeg4(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG4_LEN) {
            return null;
        }

        return parseUrtuSegment(4, data);
    }

    private final UrtuSegmentVal parseSeg5(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG5_LEN) {
            return null;
        }

        return parseUrtuSegment(5, data);
    }

    private final UrtuSegmentVal parseSeg6(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG6_LEN) {
            return null;
        }

        return parseUrtuSegment(6, data);
    }

    private final UrtuSegmentVal parseSeg7(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG7_LEN) {
            return null;
        }

        return parseUrtuSegment(7, data);
    }

    /**
     * Same pattern for the last segment, index 8, whose payload is the final 132 bytes of the
     * joined block.
     */
    private final UrtuSegmentVal parseSeg8(byte[] segmentData, int offset, int length) {
        byte[] data = new byte[length];
        System.arraycopy(segmentData, offset, data, 0, length);
        if (length != SEG8_LEN) {
            return null;
        }

        return parseUrtuSegment(8, data);
    }

    /**
     * Needs at least nine list entries; entries beyond index 8 are ignored. Each entry must hold
     * at least 1 + SEGn_LEN bytes, or the copy for that entry throws.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segments) {

        // Subtracts the four framing bytes of each of the nine segments. When every segment has
        // its checked size, this is (46+4) + (46+4) + ... + (132+4) - 36 = 399.
        byte[] dat = new byte[
                segments.get(0).length + segments.get(1).length + segments.get(2).length + segments.get(3).length
                        + segments.get(4).length + segments.get(5).length + segments.get(6).length
                        + segments.get(7).length + segments.get(8).length - PREFIX_SUFFIX * 9];

        // Each copy skips the leading byte (source index 1) and takes exactly SEGn_LEN bytes,
        // which drops the trailing CRC and the last byte.
        System.arraycopy(segments.get(0), 1, dat, SEG0_LEN * 0, SEG0_LEN);
        System.arraycopy(segments.get(1), 1, dat, SEG1_LEN * 1, SEG1_LEN);
        // The destination offsets use SEG1_LEN * 2 to stand for SEG0_LEN + SEG1_LEN. This holds
        // only while both sizes are 46, so changing SEG0_LEN also means changing these offsets.
        System.arraycopy(segments.get(2), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 0, SEG2_LEN);
        System.arraycopy(segments.get(3), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 0, SEG3_LEN);
        // Offsets so far: 0, 46, 92 and 220 for segments 0 to 3; segment 4 starts at 220 + 14 =
        // 234.
        System.arraycopy(segments.get(4), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 1 + SEG4_LEN * 0, SEG4_LEN);
        System.arraycopy(segments.get(5), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 1 + SEG4_LEN * 1 + SEG5_LEN * 0, SEG5_LEN);
        System.arraycopy(segments.get(6), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 1 + SEG4_LEN * 1 + SEG5_LEN * 1 + SEG6_LEN * 0, SEG6_LEN);
        System.arraycopy(segments.get(7), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 1 + SEG4_LEN * 1 + SEG5_LEN * 1 + SEG6_LEN * 1 + SEG7_LEN * 0, SEG7_LEN);
        // Segment 8 starts at 92 + 128 + 14 + 8 + 11 + 9 + 5 = 267 and fills the block up to index
        // 398.
        System.arraycopy(segments.get(8), 1, dat, SEG1_LEN * 2 + SEG2_LEN * 1 + SEG3_LEN * 1 + SEG4_LEN * 1 + SEG5_LEN * 1 + SEG6_LEN * 1 + SEG7_LEN * 1 + SEG8_LEN * 0, SEG8_LEN);

        return dat;
    }

    @Override
    public DevData parse(byte[] fmtedSegments) {
        // 399 bytes, the size of the block that format returns for well-formed segments.
        int expectLen = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
                + SEG8_LEN;

        // Any other length gives null without building a device-data object.
        if (fmtedSegments.length != expectLen)
            return null;

        DevDataUrtu0922Salor_05 devData = new DevDataUrtu0922Salor_05(this, fmtedSegments);
        // The object is returned only when its own parseUrtuSegments call succeeds; otherwise the
        // caller gets null.
        return devData.parseUrtuSegments(fmtedSegments) ? devData : null;
    }

    /**
     * Computes the CRC16 over every byte before the last three and compares it with the two bytes
     * stored at dat.length - 3 and dat.length - 2. The final byte is not covered by the check.
     */
    public final boolean checkCrc(byte[] dat) {
        // Net.short2byte and Net.byte2short are applied to both the computed and the received
        // value, so the comparison does not depend on their byte order.
        byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
        for (int i = 0; i < crc.length; i++) {
            // A computed CRC byte equal to '(', '\r' or '\n' is raised by one before comparing.
            // For example, a computed byte of 0x0D must arrive as 0x0E for the segment to pass.
            if (crc[i] == '('||crc[i]=='\r'||crc[i]=='\n') {
                crc[i]++;
            }
        }

        return Net.byte2short(dat, dat.length - 3) == Net.byte2short(crc, 0);
    }

    @Override
    public byte[] fieldCtrl(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {

        byte[] buf = null;
        if ("set_the_max_output_power".equals(fieldId)) {
            buf = ctrl_field_set_the_max_output_power(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_max_charging_current".equals(fieldId)) {
            buf = ctrl_field_setting_max_charging_current(collectorPN, devaddr, fieldId, fieldVal);
        } 
        else if ("setting_feed_in_power_factor".equals(fieldId)) {
            buf = ctrl_field_setting_feed_in_power_factor(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_battery_max".equals(fieldId)) {
            buf = ctrl_field_setting_battery_max(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_ac_charge_time".equals(fieldId)) {
            buf = ctrl_field_setting_ac_charge_time(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_ac_output_onoff_time".equals(fieldId)) {
            buf = ctrl_field_setting_ac_output_onoff_time(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_battery_stop_discharge_percentage".equals(fieldId)) {
            buf = ctrl_field_setting_battery_stop_discharge_percentage(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_the_max_feeding_power".equals(fieldId)) {
            buf = ctrl_field_set_the_max_feeding_power(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_Remote_switch_Device".equals(fieldId)) {
            // The id "set_Remote_switch_Device" is routed to
            // ctrl_field_set_Remote_turn_on_Devicer.
            buf = ctrl_field_set_Remote_turn_on_Devicer(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_Date_and_time".equals(fieldId)) {
            buf = ctrl_field_set_Date_and_time(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_floating_charging_voltage".equals(fieldId)) {
            buf = ctrl_field_set_floating_charging_voltage(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_bulk_charging_voltage".equals(fieldId)) {
            buf = ctrl_field_set_bulk_charging_voltage(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_discharge_cutoff_voltage".equals(fieldId)) {
            buf = ctrl_field_set_discharge_cutoff_voltage(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_redischarge_voltage".equals(fieldId)) {
            buf = ctrl_field_set_redischarge_voltage(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_function_enable_or_disenable".equals(fieldId)) {
            buf = ctrl_field_set_function_enable_or_disenable(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_grid_power_adjustment".equals(fieldId)) {
            buf = ctrl_field_set_grid_power_adjustment(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("set_charging_switch".equals(fieldId)) {
            buf = ctrl_field_set_charging_switch(collectorPN, devaddr, fieldId, fieldVal);
        }
        else if ("setting_max_utility_charging_current".equals(fieldId)) {
            buf = ctrl_setting_max_utility_charging_current(collectorPN, devaddr, fieldId, fieldVal);
        }

        // A null frame, whether from an unknown id or from a builder that returns null, is logged
        // at error level and passed on as null.
        if (buf == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                        collectorPN, devaddr, fieldId, Net.byte2HexStrSpace(fieldVal));
            }
            return null;
        }

        // The debug line logs the caller's input value, not the frame that was built.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
                    collectorPN, devaddr, fieldId, Net.byte2HexStrSpace(fieldVal));
        }

        return buf;
    }
    
    /**
     * Builds a 10-byte frame: five header bytes, a 4-byte value field at indices 5 to 8, and 0x0D
     * at index 9. How the value field is filled depends on whether the input has more than two
     * bytes.
     */
    private byte[] ctrl_setting_max_utility_charging_current(String collectorPN, byte devaddr, String fieldId,byte[] fieldVal) {
        byte[] paddedValue = new byte[4];
        int num = 4-fieldVal.length;
        // Inputs of 3 or 4 bytes are right-aligned with 0x30 filling the left. For example, 3
        // bytes give one 0x30 followed by the input. More than 4 bytes makes num negative, and the
        // copy to a negative destination throws.
        if (fieldVal.length>2) {
            for (int i = 0; i < num; i++) {
                paddedValue[i] = 0x30;
            }
            System.arraycopy(fieldVal, 0, paddedValue, num, fieldVal.length);
        }else{
            // Inputs of 0 to 2 bytes first get the two bytes 0x2e and 0x30 appended. A 2-byte
            // input then fills the field exactly, and a 1-byte input gives 3 bytes.
            byte[] withDecimal = new byte[fieldVal.length+2];
            byte[] decimalSuffix = new byte[]{0x2e,0x30};
            System.arraycopy(fieldVal, 0, withDecimal, 0, fieldVal.length);
            System.arraycopy(decimalSuffix, 0, withDecimal, fieldVal.length,2);
            System.out.println(Net.byte2HexStrSpace(withDecimal));
            // Writes 0x30 into the first withDecimal.length positions; the right-aligned copy
            // below overwrites all but the leftmost ones. For a 1-byte input, index 0 keeps 0x30
            // and indices 1 to 3 take the 3-byte value.
            for (int i = 0; i < withDecimal.length; i++) {
                paddedValue[i] = 0x30;
            }
            System.arraycopy(withDecimal, 0, paddedValue, 4-withDecimal.length, withDecimal.length);
        }
        byte[] frame = new byte[10];
        frame[0] = 0x41;
        frame[1] = 0x43;
        frame[2] = 0x43;
        frame[3] = 0x48;
        frame[4] = 0x43;
        System.arraycopy(paddedValue, 0, frame, 5, paddedValue.length);
        frame[9] = 0xd;
        return frame;
    }
    
    /**
     * Builds a 10-byte frame: four header bytes, a 5-digit value at indices 4 to 8, and 0x0D at
     * index 9.
     */
    private byte[] ctrl_field_set_the_max_output_power(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[10];
        bytes[0] = 0x4f;
        bytes[1] = 0x50;
        bytes[2] = 0x4d;
        bytes[3] = 0x50;
        // The first two input bytes are read as a short and written in decimal, left-padded with
        // '0' to five digits. For example, 3000 becomes "03000". Longer text is not padded.
        String paddedValue = String.valueOf(Net.byte2short(fieldVal, 0));
        if (paddedValue.length()<5) {
            int padLen = 5-paddedValue.length();
            for (int i = 0; i < padLen; i++) {
                paddedValue = "0"+paddedValue;
            }
        }
        // Only the first five bytes of the converted text are copied, so the conversion must yield
        // at least five.
        System.arraycopy(convertStringToByteArray(paddedValue), 0, bytes, 4, 5);
        bytes[9] = 0xd;
        return bytes;
    }
    
    /**
     * 10 bytes: five header bytes, the first four input bytes unchanged, then 0x0D. The input must
     * have at least four bytes, or the array access throws.
     */
    private byte[] ctrl_field_setting_max_charging_current(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x4D,0x43,0x48,0x47,0x43,fieldVal[0],fieldVal[1],fieldVal[2],fieldVal[3], (byte)0x0d};
    }
    
    /**
     * Builds a 9-byte frame: four header bytes, a marker byte at index 4, three converted
     * characters at indices 5 to 7, and 0x0D at index 8.
     */
    private byte[] ctrl_field_setting_feed_in_power_factor(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[9];

        bytes[0] = 0x53;
        bytes[1] = 0x4F;
        bytes[2] = 0x50;
        bytes[3] = 0x46;
        String hexText = Net.byte2HexStr(fieldVal);
        if (hexText.startsWith("")) {
            // Takes characters 1 to 3 of the input's hex text, so the text must be at least four
            // characters long, or substring throws. The marker byte at index 4 is set to 0x2d.
            byte[] digitBytes = convertStringToByteArray(hexText.substring(1, 4));
            System.arraycopy(digitBytes, 0, bytes, 5, 3);
            bytes[4] = 0x2d;
        }else{
            byte[] digitBytes = convertStringToByteArray(hexText);
            System.arraycopy(digitBytes, 0, bytes, 5, 3);
            bytes[4] = 0x2b;
        }
        bytes[8] = 0xd;
        return bytes;
    }
    
    /**
     * Builds a 9-byte frame: five header bytes, a 3-digit value at indices 5 to 7, and 0x0D at
     * index 8.
     */
    private byte[] ctrl_field_setting_battery_max(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[9];
        bytes[0] = 0x53;
        bytes[1] = 0x4D;
        bytes[2] = 0x44;
        bytes[3] = 0x43;
        bytes[4] = 0x43;
        String paddedValue = String.valueOf(Net.byte2short(fieldVal, 0));
        // The short is left-padded to three decimal digits, so 95 becomes "095". Text of four or
        // more digits is not shortened here, but only its first three converted bytes are copied
        // below.
        if (paddedValue.length()<3) {
            int padLen = 3-paddedValue.length();
            for (int i = 0; i < padLen; i++) {
                paddedValue = "0"+paddedValue;
            }
        }
        System.arraycopy(convertStringToByteArray(paddedValue), 0, bytes, 5, 3);
        bytes[8]=0xd;
        return bytes;
    }
    
    /**
     * 13 bytes: three header bytes, nine input bytes copied unchanged to indices 3 to 11, then
     * 0x0D. The input needs at least nine bytes.
     */
    private byte[] ctrl_field_setting_ac_charge_time(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[13];
        bytes[0] = 0x50;
        bytes[1] = 0x4b;
        bytes[2] = 0x54;
        System.arraycopy(fieldVal, 0, bytes, 3, 9);
        bytes[12]=0xd;
        return bytes;
    }
    
    /**
     * Same layout as ctrl_field_setting_ac_charge_time, with a different header.
     */
    private byte[] ctrl_field_setting_ac_output_onoff_time(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[13];
        bytes[0] = 0x4C;
        bytes[1] = 0x44;
        bytes[2] = 0x54;
        System.arraycopy(fieldVal, 0, bytes, 3, 9);
        bytes[12]=0xd;
        return bytes;
    }
    
    /**
     * 12 bytes: four header bytes, seven input bytes at indices 4 to 10, then 0x0D at index 11.
     */
    private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[12];
        bytes[0] = 0x42;
        bytes[1] = 0x43;
        bytes[2] = 0x44;
        bytes[3] = 0x50;
        System.arraycopy(fieldVal, 0, bytes, 4, 7);
        bytes[11]=0xd;
        return bytes;
    }
    
    /**
     * Same steps as ctrl_field_set_the_max_output_power (5-digit zero-padded decimal of the input
     * short), with a different header.
     */
    private byte[] ctrl_field_set_the_max_feeding_power(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[10];
        bytes[0] = 0x47;
        bytes[1] = 0x50;
        bytes[2] = 0x4D;
        bytes[3] = 0x50;
        String paddedValue = String.valueOf(Net.byte2short(fieldVal, 0));
        if (paddedValue.length()<5) {
            int padLen = 5-paddedValue.length();
            for (int i = 0; i < padLen; i++) {
                paddedValue = "0"+paddedValue;
            }
        }
        System.arraycopy(convertStringToByteArray(paddedValue), 0, bytes, 4, 5);
        bytes[9] = 0xd;
        return bytes;
    }
    /**
     * Parses each character as one hex digit and writes it back as an uppercase hex digit. Decimal
     * digits pass through unchanged, lowercase a to f become uppercase, and any other character,
     * such as '-', throws NumberFormatException. The resulting characters then go through
     * Net.charArr2Byte.
     */
    public static byte[] convertStringToByteArray(String input) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            int a = Integer.parseInt(input.substring(i, i+1),16);
            // 将每个十六进制字符统一转为大写
            String hexChar = Integer.toHexString(a).toUpperCase();
            sb.append(hexChar);
        }
        return Net.charArr2Byte(sb.toString().toCharArray());
    }
    
    /**
     * Reads the first two input bytes as a short and returns a frame only for 0 or 1.
     */
    private byte[] ctrl_field_set_Remote_turn_on_Devicer(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes1 = new byte[]{};
        byte[] bytes2 = new byte[]{};

        // Any other value falls through to null, which fieldCtrl logs as an unsupported write.
        switch(Net.byte2short(fieldVal, 0)){
            case 0:return bytes1;
            case 1:return bytes2;
        }
        return null;
    }
    
    /**
     * 16 bytes: three header bytes, the first twelve input bytes unchanged at indices 3 to 14,
     * then 0x0D. The input must have at least twelve bytes.
     */
    private byte[] ctrl_field_set_Date_and_time(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[16];
        bytes[0] = 0x44;
        bytes[1] = 0x41;
        bytes[2] = 0x54;
        bytes[3] = fieldVal[0];
        bytes[4] = fieldVal[1];
        bytes[5] = fieldVal[2];
        bytes[6] = fieldVal[3];
        bytes[7] = fieldVal[4];
        bytes[8] = fieldVal[5];
        bytes[9] = fieldVal[6];
        bytes[10] = fieldVal[7];
        bytes[11] = fieldVal[8];
        bytes[12] = fieldVal[9];
        bytes[13] = fieldVal[10];
        bytes[14] = fieldVal[11];
        bytes[15] = 0xd;
        return bytes;
    }
    
    /**
     * Same layout as ctrl_field_setting_max_charging_current (four value bytes at indices 5 to 8),
     * with a different last header byte.
     */
    private byte[] ctrl_field_set_floating_charging_voltage(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x4D,0x43,0x48,0x47,0x56,fieldVal[0],fieldVal[1],fieldVal[2],fieldVal[3], (byte)0x0d};
    }
    
    /**
     * Same 10-byte layout again: five header bytes, four input bytes, then 0x0D.
     */
    private byte[] ctrl_field_set_bulk_charging_voltage(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x42,0x43,0x48,0x47,0x56,fieldVal[0],fieldVal[1],fieldVal[2],fieldVal[3], (byte)0x0d};
    }
    
    /**
     * 14 bytes: four header bytes, nine input bytes at indices 4 to 12, then 0x0D.
     */
    private byte[] ctrl_field_set_discharge_cutoff_voltage(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x42,0x53,0x44,0x56,fieldVal[0],fieldVal[1],fieldVal[2],fieldVal[3],fieldVal[4],fieldVal[5],fieldVal[6],fieldVal[7],fieldVal[8], (byte)0x0d};
    }
    
    /**
     * 15 bytes: five header bytes, nine input bytes at indices 5 to 13, then 0x0D.
     */
    private byte[] ctrl_field_set_redischarge_voltage(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x44,0x53,0x55,0x42,0x56,fieldVal[0],fieldVal[1],fieldVal[2],fieldVal[3],fieldVal[4],fieldVal[5],fieldVal[6],fieldVal[7],fieldVal[8], (byte)0x0d};
    }
    
    /**
     * 6 bytes: three header bytes, the first two input bytes, then 0x0D.
     */
    private byte[] ctrl_field_set_function_enable_or_disenable(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        return new byte[]{0x45,0x4E,0x46,fieldVal[0],fieldVal[1], (byte)0x0d};
    }
    
    /**
     * Same steps as ctrl_field_setting_feed_in_power_factor (characters 1 to 3 of the hex text at
     * indices 5 to 7, with 0x2d at index 4), with a different header.
     */
    private byte[] ctrl_field_set_grid_power_adjustment(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[9];
        bytes[0] = 0x41;
        bytes[1] = 0x42;
        bytes[2] = 0x47;
        bytes[3] = 0x50;
        String hexText = Net.byte2HexStr(fieldVal);
        if (hexText.startsWith("")) {
            byte[] digitBytes = convertStringToByteArray(hexText.substring(1, 4));
            System.arraycopy(digitBytes, 0, bytes, 5, 3);
            bytes[4] = 0x2d;
        }else{
            byte[] digitBytes = convertStringToByteArray(hexText);
            System.arraycopy(digitBytes, 0, bytes, 5, 3);
            bytes[4] = 0x2b;
        }
        bytes[8] = 0xd;
        return bytes;
    }
    
    /**
     * 18 bytes: four header bytes, thirteen input bytes at indices 4 to 16, then 0x0D at index 17.
     * The input must have at least thirteen bytes.
     */
    private byte[] ctrl_field_set_charging_switch(String collectorPN, byte devaddr, String fieldId, byte[] fieldVal) {
        byte[] bytes = new byte[18];
        bytes[0] = 0x4F;
        bytes[1] = 0x46;
        bytes[2] = 0x46;
        bytes[3] = 0x43;
        bytes[4] = fieldVal[0];
        bytes[5] = fieldVal[1];
        bytes[6] = fieldVal[2];
        bytes[7] = fieldVal[3];
        bytes[8] = fieldVal[4];
        bytes[9] = fieldVal[5];
        bytes[10] = fieldVal[6];
        bytes[11] = fieldVal[7];
        bytes[12] = fieldVal[8];
        bytes[13] = fieldVal[9];
        bytes[14] = fieldVal[10];
        bytes[15] = fieldVal[11];
        bytes[16] = fieldVal[12];
        bytes[17] = 0xd;
        return bytes;
    }
    /**
     * Turns each pair of hex digits into one char whose code is that pair's value. For example,
     * "3a7f" gives two chars with codes 0x3A and 0x7F.
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        // The bound hex.length() - 1 stops before a lone last digit, so an odd-length input
        // ignores its final character, and an empty input gives an empty string.
        for (int i = 0; i < hex.length() - 1; i += 2) {
            // 获取每个十六进制值
            String part = hex.substring(i, i + 2);
            // 将十六进制值转换为对应的字符
            char c = (char) Integer.parseInt(part, 16);
            // 将字符添加到字符串中
            sb.append(c);
        }
        return sb.toString();
    }
}
