/*
 * Turns this device's nine framed command responses into one flat byte record, and builds request
 * frames for writing and reading settings. Each response holds one segment with a framing byte at
 * each end. checkFormat4Segment checks a response's length and hands its inner bytes to the
 * inherited parseUrtuSegment. format strips the framing and joins the nine payloads into a
 * 311-byte buffer, and parse wraps that buffer in a device-data object. fieldCtrl and ctrlRead
 * pick a frame builder by setting id and log an error and return null when no builder matches or
 * the builder gives null. The class holds only constants.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0972MICROTEK_01 extends DevUrtu {
    /**
     * Payload byte counts of segments 0 to 8, without framing; 32+37+26+9+137+9+9+46+6 = 311, the
     * exact length parse demands and format produces.
     */
    private static final int SEG0_LEN = 32;
    private static final int SEG1_LEN = 37;
    private static final int SEG2_LEN = 26;
    private static final int SEG3_LEN = 9;
    private static final int SEG4_LEN = 137;
    private static final int SEG5_LEN = 9;
    private static final int SEG6_LEN = 9;
    private static final int SEG7_LEN = 46;
    private static final int SEG8_LEN = 6;
    /**
     * Framing bytes per response: one before the payload, which is why every copy starts at offset
     * 1, and one after it, which the fixed-length copies never reach.
     */
    private static final int PREFIX_SUFFIX = 2;

    /**
     * Supplies nine fetch commands, the same count of responses that format reads by index 0 to 8.
     */
    public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
        ArrayList<byte[]> array = new ArrayList<>(9);

        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});

        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});
        array.add(new byte[] {});

        return array;
    }

    /**
     * Validates one segment response. The length must be the segment's payload plus the two
     * framing bytes, and the payload must then parse to a non-null value. Example: segIndex 3
     * needs 11 bytes, so a 12-byte response is rejected before any copying. Any segIndex outside 0
     * to 8 falls through to false.
     */
    public boolean checkFormat4Segment(String pn, int segIndex, byte[] cmdResp) {
        Object obj;

        if (segIndex == 0) {
            // A response must be exactly 34 bytes here, 32 payload plus framing; a mismatch is
            // rejected before parsing, with a debug log only when debug logging is enabled.
            if (cmdResp.length != SEG0_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            // Offset 1 skips the leading framing byte, and taking exactly SEG0_LEN bytes leaves
            // the trailing byte out.
            obj = parseSeg0(cmdResp, 1, SEG0_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 1) {
            if (cmdResp.length != SEG1_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg1(cmdResp, 1, SEG1_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 2) {
            if (cmdResp.length != SEG2_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg2(cmdResp, 1, SEG2_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 3) {
            if (cmdResp.length != SEG3_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg3(cmdResp, 1, SEG3_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 4) {
            if (cmdResp.length != SEG4_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg4(cmdResp, 1, SEG4_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 5) {
            if (cmdResp.length != SEG5_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg5(cmdResp, 1, SEG5_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 6) {
            if (cmdResp.length != SEG6_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg6(cmdResp, 1, SEG6_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 7) {
            if (cmdResp.length != SEG7_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg7(cmdResp, 1, SEG7_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        if (segIndex == 8) {
            if (cmdResp.length != SEG8_LEN+PREFIX_SUFFIX) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN+PREFIX_SUFFIX, cmdResp.length);
                }

                return false;
            }

            obj = parseSeg8(cmdResp, 1, SEG8_LEN);

            if (obj != null) {
                return true;
            }

            return false;
        }

        // Reached only when segIndex is none of 0 to 8.
        return false;
    }

    /**
     * Copies the payload into a fresh array so parseUrtuSegment sees only segment bytes, then
     * parses it as segment 0. The copy runs before the length test, so a cmdResp shorter than
     * offset plus len throws IndexOutOfBoundsException instead of returning null.
     * checkFormat4Segment always passes SEG0_LEN, so the null branch is not taken from there.
     */
    private final UrtuSegmentVal parseSeg0(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG0_LEN) {
            return null;
        }

        return this.parseUrtuSegment(0, bdata);
    }

    /**
     * Same steps as parseSeg0 for segment 1; the index given to parseUrtuSegment must match the
     * segment's position, or the payload is read with another segment's layout.
     */
    private final UrtuSegmentVal parseSeg1(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG1_LEN) {
            return null;
        }

        return this.parseUrtuSegment(1, bdata);
    }

    private final UrtuSegmentVal parseSeg2(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG2_LEN) {
            return null;
        }

        return this.parseUrtuSegment(2, bdata);
    }

    private final UrtuSegmentVal parseSeg3(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG3_LEN) {
            return null;
        }

        return this.parseUrtuSegment(3, bdata);
    }

    /**
     * The largest segment: checkFormat4Segment only calls this after confirming a 139-byte
     * response, so the 137-byte copy from offset 1 stays in bounds.
     */
    private final UrtuSegmentVal parseSeg4(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG4_LEN) {
            return null;
        }

        return this.parseUrtuSegment(4, bdata);
    }

    private final UrtuSegmentVal parseSeg5(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG5_LEN) {
            return null;
        }

        return this.parseUrtuSegment(5, bdata);
    }

    private final UrtuSegmentVal parseSeg6(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG6_LEN) {
            return null;
        }

        return this.parseUrtuSegment(6, bdata);
    }

    /**
     * Declared to return Object rather than UrtuSegmentVal; checkFormat4Segment only tests the
     * result for null, so the type makes no difference there.
     */
    private Object parseSeg7(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG7_LEN) {
            return null;
        }

        return this.parseUrtuSegment(7, bdata);
    }

    private Object parseSeg8(byte[] cmdResp, int offset, int len) {
        byte[] bdata = new byte[len];
        System.arraycopy(cmdResp, offset, bdata, 0, len);

        if (len != SEG8_LEN) {
            return null;
        }

        return this.parseUrtuSegment(8, bdata);
    }

    /**
     * Joins the nine payloads in segment order into one buffer. The buffer size comes from the
     * actual response lengths, but each copy uses the fixed segment length, so every response must
     * already have passed checkFormat4Segment. With valid responses, 34+39+28+11+139+11+11+48+8 =
     * 329 bytes minus 18 framing bytes gives 311.
     */
    public byte[] format(ArrayList<byte[]> array) {
        // each response carries one prefix and one suffix byte that are dropped
        int len = array.get(0).length + array.get(1).length + array.get(2).length + array.get(3).length
            + array.get(4).length + array.get(5).length + array.get(6).length + array.get(7).length + array.get(8).length
            - PREFIX_SUFFIX*9;

        byte[] bdata = new byte[len];
        int off;

        // Each offset is the sum of all earlier payload lengths: segment 1 starts at 32, segment 2
        // at 69, segment 3 at 95, segment 4 at 104, segment 5 at 241, segment 6 at 250, segment 7
        // at 259 and segment 8 at 305, ending at 311.
        off = 0;
        System.arraycopy(array.get(0), 1, bdata, off, SEG0_LEN);
        off = 0 + SEG0_LEN;
        System.arraycopy(array.get(1), 1, bdata, off, SEG1_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN;
        System.arraycopy(array.get(2), 1, bdata, off, SEG2_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN;
        System.arraycopy(array.get(3), 1, bdata, off, SEG3_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN;
        System.arraycopy(array.get(4), 1, bdata, off, SEG4_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN
            + SEG4_LEN;
        System.arraycopy(array.get(5), 1, bdata, off, SEG5_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN
            + SEG4_LEN + SEG5_LEN;
        System.arraycopy(array.get(6), 1, bdata, off, SEG6_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN
            + SEG4_LEN + SEG5_LEN + SEG6_LEN;
        System.arraycopy(array.get(7), 1, bdata, off, SEG7_LEN);
        off = 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN
            + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN;
        System.arraycopy(array.get(8), 1, bdata, off, SEG8_LEN);
        return bdata;
    }

    /**
     * Accepts only a buffer of exactly 311 bytes, the size format produces; any other length
     * returns null without parsing.
     */
    public DevData parse(byte[] bvals) {
        if (bvals.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN
            + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN) {
            return null;
        }

        // The device-data object receives this driver and the raw bytes. It is returned only when
        // its own segment parse reports success; otherwise the caller gets null.
        DevDataUrtu0972MICROTEK_02 dat =
            new DevDataUrtu0972MICROTEK_02(this, bvals);

        if (dat.parseUrtuSegments(bvals) == true) {
            return dat;
        }

        return null;
    }

    /**
     * Maps a setting id to the builder of its write frame. An unknown id and a builder that
     * returns null both log an error and yield null, so the result alone cannot tell the two
     * apart. The debug line on success logs the input value bytes, not the built frame.
     */
    public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] val) {
        byte[] ctrl = null;

        // Ids are compared against literals with equals, so matching is case-sensitive and a null
        // id matches nothing and reaches the error branch.
        if ("std_output_voltage_range".equals(id)) {
            ctrl = this.ctrl_set_output_voltage_range(pn, devAddr, id, val);
        } else if ("std_battery_type".equals(id)) {
            ctrl = this.ctrl_set_battery_type(pn, devAddr, id, val);
        } else if ("std_constant_voltage_charging_voltage".equals(id)) {
            ctrl = this.ctrl_set_constant_voltage_charging_voltage(pn, devAddr, id, val);
        } else if ("std_battery_float_charge_voltage".equals(id)) {
            ctrl = this.ctrl_set_battery_float_charge_voltage(pn, devAddr, id, val);
        } else if ("std_battery_shutdown_voltage".equals(id)) {
            ctrl = this.ctrl_set_battery_shutdown_voltage(pn, devAddr, id, val);
        } else if ("std_the_maximum_charging_time_of_battery_CV_mode".equals(id)) {
            ctrl = this.ctrl_set_the_maximum_charging_time_of_battery_CV_mode(pn, devAddr, id, val);
        } else if ("std_priority".equals(id)) {
            ctrl = this.ctrl_set_priority(pn, devAddr, id, val);
        } else if ("std_battery_return_voltage".equals(id)) {
            ctrl = this.ctrl_set_battery_return_voltage(pn, devAddr, id, val);
        } else if ("std_the_mains_charging_current".equals(id)) {
            ctrl = this.ctrl_set_the_mains_charging_current(pn, devAddr, id, val);
        } else if ("std_the_total_charging_current".equals(id)) {
            ctrl = this.ctrl_set_the_total_charging_current(pn, devAddr, id, val);
        } else if ("std_ac_output_frequency_setting".equals(id)) {
            ctrl = this.ctrl_std_ac_output_frequency_setting(pn, devAddr, id, val);
        } else if ("".equals(id)) {
            ctrl = this.ctrl_set_std_switch_ctrl(pn, devAddr, id, val);
        } else if ("std_buzzer_setting_ctrl_a".equals(id)) {
            ctrl = this.ctrl_std_buzzer_setting(pn, devAddr, id, val);
        } else if ("std_line_charge_setting_ctrl_b".equals(id)) {
            ctrl = this.ctrl_std_line_charge_setting(pn, devAddr, id, val);
        } else if ("std_line_voltage_range_mode_setting_ctrl_c".equals(id)) {
            ctrl = this.ctrl_std_line_voltage_range_mode_setting(pn, devAddr, id, val);
        } else if ("std_frequency_auto_sense_setting_ctrl_d".equals(id)) {
            ctrl = this.ctrl_std_frequency_auto_sense_setting(pn, devAddr, id, val);
        } else {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
            }

            return null;
        }

        // Reached when a builder matched the id but gave no frame; among these builders only
        // ctrl_set_std_switch_ctrl can return null.
        if (ctrl == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
            }

            return null;
        }

        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(val));
        }

        return ctrl;
    }

    /**
     * Five-byte frame: one leading byte, the first three value bytes unchanged, then the closing
     * byte 13; val needs at least three bytes or an ArrayIndexOutOfBoundsException is thrown.
     */
    private byte[] ctrl_set_output_voltage_range(String pn, byte devAddr, String id, byte[] val) {
        return 
            new byte[] {0x56, val[0], val[1], val[2], 13};
    }

    /**
     * This and the next eight builders make eleven-byte frames with the same first four bytes. The
     * fifth and sixth bytes choose the setting, four value bytes are copied unchanged, and the
     * closing byte is 13. Only bytes five and six differ between these builders. val must hold at
     * least four bytes.
     */
    private byte[] ctrl_set_battery_type(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x31, 0x36, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_constant_voltage_charging_voltage(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x30, 0x35, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_battery_float_charge_voltage(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x30, 0x36, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_battery_shutdown_voltage(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x30, 0x37, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_the_maximum_charging_time_of_battery_CV_mode(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x32, 0x30, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_priority(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x32, 0x31, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_battery_return_voltage(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x32, 0x32, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_the_mains_charging_current(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x33, 0x30, val[0], val[1], val[2], val[3], 13};
    }

    private byte[] ctrl_set_the_total_charging_current(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {0x53, 0x41, 0x53, 0x56, 0x33, 0x32, val[0], val[1], val[2], val[3], 13};
    }

    /**
     * Reads the text from Net.byte2HexStr as a decimal integer, so text with any non-digit
     * character makes Integer.valueOf throw NumberFormatException rather than return null. Only 30
     * and 31 produce a frame; any other number returns null, which fieldCtrl logs as an
     * unsupported write.
     */
    private byte[] ctrl_set_std_switch_ctrl(String pn, byte devAddr, String id, byte[] val) {
        int v = Integer.valueOf(Net.byte2HexStr(val));

        if (v == 30) {
            return new byte[] {};
        } else if (v == 31) {
            return new byte[] {};
        }

        return null;
    }

    /**
     * Converts the value to text with Net.byte2HexStr and encodes it with the platform default
     * charset. The first two encoded bytes go between a two-byte header and the closing byte 13,
     * so the text must encode to at least two bytes or indexing throws.
     */
    private byte[] ctrl_std_ac_output_frequency_setting(String pn, byte devAddr, String id, byte[] val) {
        byte[] bs = Net.byte2HexStr(val).getBytes();
        return new byte[] {67, 70, bs[0], bs[1], 13};
    }

    /**
     * This and the next three builders make four-byte frames that differ only in the third byte
     * (65, 66, 67, 68). val[0] is placed second unchanged, so only the first value byte is used.
     */
    private byte[] ctrl_std_buzzer_setting(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {80, val[0], 65, 13};
    }

    private byte[] ctrl_std_line_charge_setting(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {80, val[0], 66, 13};
    }

    private byte[] ctrl_std_line_voltage_range_mode_setting(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {80, val[0], 67, 13};
    }

    private byte[] ctrl_std_frequency_auto_sense_setting(String pn, byte devAddr, String id, byte[] val) {
        return new byte[] {80, val[0], 68, 13};
    }

    /**
     * Read counterpart of fieldCtrl, with the same matching, logging and null rules. It accepts
     * the ids fieldCtrl accepts for writing, except the one routed to ctrl_set_std_switch_ctrl.
     * Builder names differ from the ids, for example std_battery_return_voltage maps to
     * read_battery_recovery_voltage.
     */
    public byte[] ctrlRead(String pn, byte devAddr, String id) {
        byte[] result = null;

        if ("std_output_voltage_range".equals(id)) {
            result = this.read_read_ac_output_voltage(pn, devAddr, id);
        } else if ("std_ac_output_frequency_setting".equals(id)) {
            result = this.read_ac_output_frequency(pn, devAddr, id);
        } else if ("std_priority".equals(id)) {
            result = this.read_output_priority(pn, devAddr, id);
        } else if ("std_the_total_charging_current".equals(id)) {
            result = this.read_total_charge_current(pn, devAddr, id);
        } else if ("std_the_mains_charging_current".equals(id)) {
            result = this.read_line_charge_current(pn, devAddr, id);
        } else if ("std_battery_type".equals(id)) {
            result = this.read_battery_type(pn, devAddr, id);
        } else if ("std_constant_voltage_charging_voltage".equals(id)) {
            result = this.read_cv_charge_voltage(pn, devAddr, id);
        } else if ("std_battery_float_charge_voltage".equals(id)) {
            result = this.read_float_charge_voltage(pn, devAddr, id);
        } else if ("std_battery_return_voltage".equals(id)) {
            result = this.read_battery_recovery_voltage(pn, devAddr, id);
        } else if ("std_battery_shutdown_voltage".equals(id)) {
            result = this.read_battery_under_voltage(pn, devAddr, id);
        } else if ("std_the_maximum_charging_time_of_battery_CV_mode".equals(id)) {
            result = this.read_max_absorption_time(pn, devAddr, id);
        } else if ("std_buzzer_setting_ctrl_a".equals(id)) {
            result = this.read_std_buzzer_setting_ctrl_a(pn, devAddr, id);
        } else if ("std_line_charge_setting_ctrl_b".equals(id)) {
            result = this.read_std_line_charge_setting_ctrl_b(pn, devAddr, id);
        } else if ("std_line_voltage_range_mode_setting_ctrl_c".equals(id)) {
            result = this.read_std_line_voltage_range_mode_setting_ctrl_c(pn, devAddr, id);
        } else if ("std_frequency_auto_sense_setting_ctrl_d".equals(id)) {
            result = this.read_std_frequency_auto_sense_setting_ctrl_d(pn, devAddr, id);
        } else {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }

            return null;
        }

        // All fifteen read builders return non-null arrays, so this branch only matters if a
        // builder is changed to return null.
        if (result == null) {
            if (Log.isError()) {
                Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
            }

            return null;
        }

        // Success is logged at debug level with the id only; the frame bytes are not logged.
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
        }

        return result;
    }

    /**
     * Each read builder allocates a new array on every call, so a caller may change the result
     * without affecting later reads.
     */
    private byte[] read_read_ac_output_voltage(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_ac_output_frequency(String pn, byte devAddr, String id) {

        return new byte[]{};
    }


    private byte[] read_output_priority(String pn, byte devAddr, String id) {

        return new byte[]{};
    }


    private byte[] read_total_charge_current(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_line_charge_current(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_battery_type(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_cv_charge_voltage(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_float_charge_voltage(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_battery_recovery_voltage(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_battery_under_voltage(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_max_absorption_time(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_std_buzzer_setting_ctrl_a(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_std_line_charge_setting_ctrl_b(String pn, byte devAddr, String id) {

        return new byte[]{};
    }

    private byte[] read_std_line_voltage_range_mode_setting_ctrl_c(String pn, byte devAddr, String id) {

        return new byte[]{};
    }
    private byte[] read_std_frequency_auto_sense_setting_ctrl_d(String pn, byte devAddr, String id) {

        return new byte[]{};
    }
}
