/*
 * Connects to a device whose data is read as nine fixed-length segments and whose settings are
 * written as short byte commands, as a subclass of DevUrtu. datFetchCmds supplies nine request
 * entries, one per segment. checkFormat4Segment validates each reply by exact length, then by
 * checkCrc, then by the inherited parseUrtuSegment. format strips every reply's framing and joins
 * the payloads into one 399-byte record, and parse accepts only that size before wrapping it in
 * DevDataUrtu0922Salor_05. fieldCtrl maps a setting name to a builder that assembles a header, the
 * parameter bytes and a closing 13 byte.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0922Salor_12 extends DevUrtu {

    /**
     * Framing bytes around each segment payload: one leading byte, skipped by the offset 1 in the
     * parseSeg calls, and three trailing bytes, the first two of which checkCrc reads as the CRC.
     * A reply for segment i is therefore SEGi_LEN + 4 bytes long, for example 46 + 4 = 50 for
     * segment 0.
     */
    private final static int PREFIX_SUFFIX = 4;
    /**
     * Payload sizes of segments 0 to 8 in request order. They sum to 46+46+128+14+8+11+9+5+132 =
     * 399, which is both the record length format produces and the only length parse accepts, so
     * changing one size means revisiting format's offsets too.
     */
    private final static int SEG0_LEN = 46;
    private final static int SEG1_LEN = 46;
    private final static int SEG2_LEN = 128;
    private final static int SEG3_LEN = 14;
    private final static int SEG4_LEN = 8;
    private final static int SEG5_LEN = 11;
    private final static int SEG6_LEN = 9;
    private final static int SEG7_LEN = 5;
    private final static int SEG8_LEN = 132;

    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {

        // List position matches the segment index i later passed to checkFormat4Segment and the
        // position each reply must take in format's seglist.
        ArrayList<byte[]> ls = new ArrayList<byte[]>();
        byte[] body2500 = { };

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);
        body2500 = new byte[]{};

        ls.add(body2500);

        return ls;
    }

    /**
     * Validates the reply for segment i in a fixed order: exact length, then CRC, then parsing.
     * Length comes first because checkCrc reads two bytes at seg.length - 3 and would index
     * outside a shorter array. CRC comes before parsing so corrupt bytes never reach
     * parseUrtuSegment. The parsed value is only tested for null and then dropped, so a true
     * result means "valid" and nothing is stored. A null seg throws NullPointerException at the
     * first length read.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int i, byte[] seg) {

        if (i == 0) {
            if (seg.length != (SEG0_LEN + PREFIX_SUFFIX)) {
                // The isDebug guard keeps the formatted message from being built when debug
                // logging is off.
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    // Net.byte2HexStrSpace builds a dump of the whole frame, so it runs only under
                    // the isDebug guard.
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Offset 1 skips the leading frame byte, so the payload slice is bytes 1 to 46 of the
            // 50-byte reply.
            UrtuSegmentVal segRawDat = parseSeg0(seg, 1, SEG0_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 1) {
            if (seg.length != (SEG1_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Same slice rule as segment 0: bytes 1 to 46 of a 50-byte reply.
            UrtuSegmentVal segRawDat = parseSeg1(seg, 1, SEG1_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 2) {
            if (seg.length != (SEG2_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 128 of a 132-byte reply.
            UrtuSegmentVal segRawDat = parseSeg2(seg, 1, SEG2_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 3) {
            if (seg.length != (SEG3_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 14 of an 18-byte reply.
            UrtuSegmentVal segRawDat = parseSeg3(seg, 1, SEG3_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 4) {
            if (seg.length != (SEG4_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 8 of a 12-byte reply.
            UrtuSegmentVal segRawDat = parseSeg4(seg, 1, SEG4_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 5) {
            if (seg.length != (SEG5_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 11 of a 15-byte reply.
            UrtuSegmentVal segRawDat = parseSeg5(seg, 1, SEG5_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 6) {
            if (seg.length != (SEG6_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 9 of a 13-byte reply.
            UrtuSegmentVal segRawDat = parseSeg6(seg, 1, SEG6_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 7) {
            if (seg.length != (SEG7_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG7_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 5 of a 9-byte reply.
            UrtuSegmentVal segRawDat = parseSeg7(seg, 1, SEG7_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        } else if (i == 8) {
            if (seg.length != (SEG8_LEN + PREFIX_SUFFIX)) {
                if (Log.isDebug()) {
                    Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG8_LEN + PREFIX_SUFFIX), seg.length);
                }
                return false;
            }

            if (!checkCrc(seg)) {
                if (Log.isDebug()) {
                    Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn ,Net.byte2HexStrSpace(seg));
                }
                return false;
            }

            // Payload is bytes 1 to 132 of a 136-byte reply.
            UrtuSegmentVal segRawDat = parseSeg8(seg, 1, SEG8_LEN);
            if (segRawDat == null) {
                return false;
            }
            return true;

        }
        // Reached for any index outside 0 to 8, including negative ones.
        return false;
    }

    /**
     * Copies length bytes from offset into a new array and hands it to parseUrtuSegment with
     * segment number 0. The copy is exactly length long, so the check effectively compares the
     * caller's length with SEG0_LEN. A null return means either a size mismatch or a null from
     * parseUrtuSegment. System.arraycopy throws if pdu holds fewer than offset + length bytes.
     */
    private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG0_LEN) {
            return null;
        }

        return parseUrtuSegment(0, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 1 and SEG1_LEN.
     */
    private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG1_LEN) {
            return null;
        }

        return parseUrtuSegment(1, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 2 and SEG2_LEN.
     */
    private final UrtuSegmentVal parseSeg2(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG2_LEN) {
            return null;
        }

        return parseUrtuSegment(2, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 3 and SEG3_LEN.
     */
    private final UrtuSegmentVal parseSeg3(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG3_LEN) {
            return null;
        }

        return parseUrtuSegment(3, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 4 and SEG4_LEN.
     */
    private final UrtuSegmentVal parseSeg4(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG4_LEN) {
            return null;
        }

        return parseUrtuSegment(4, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 5 and SEG5_LEN.
     */
    private final UrtuSegmentVal parseSeg5(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG5_LEN) {
            return null;
        }

        return parseUrtuSegment(5, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 6 and SEG6_LEN.
     */
    private final UrtuSegmentVal parseSeg6(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG6_LEN) {
            return null;
        }

        return parseUrtuSegment(6, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 7 and SEG7_LEN.
     */
    private final UrtuSegmentVal parseSeg7(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG7_LEN) {
            return null;
        }

        return parseUrtuSegment(7, seg);
    }

    /**
     * Same as parseSeg0, but for segment number 8 and SEG8_LEN.
     */
    private final UrtuSegmentVal parseSeg8(byte[] pdu, int offset, int length) {

        byte[] seg = new byte[length];
        System.arraycopy(pdu, offset, seg, 0, length);

        if (seg.length != SEG8_LEN) {
            return null;
        }

        return parseUrtuSegment(8, seg);
    }

    /**
     * Joins the payloads of nine replies into one record. It expects at least nine entries in
     * segment order, each of which has already passed checkFormat4Segment. The array size comes
     * from the actual reply lengths minus 9 × 4 = 36, giving 435 - 36 = 399 for exact replies. The
     * copy offsets, however, are fixed by the constants. A longer reply leaves zero bytes at the
     * end that parse then rejects by size, and a shorter one makes an arraycopy throw.
     */
    @Override
    public byte[] format(ArrayList<byte[]> seglist) {

        // With exact replies this is 50+50+132+18+12+15+13+9+136 - 36 = 399.
        byte[] raw = new byte[seglist.get(0).length+seglist.get(1).length+seglist.get(2).length+seglist.get(3).length+seglist.get(4).length+seglist.get(5).length+seglist.get(6).length+seglist.get(7).length+seglist.get(8).length - PREFIX_SUFFIX*9];

        // Each copy starts at source index 1 to drop the leading frame byte. The three trailing
        // bytes fall outside the copied range because only SEGi_LEN bytes are taken.
        System.arraycopy(seglist.get(0), 1, raw, 0, SEG0_LEN);
        System.arraycopy(seglist.get(1), 1, raw, SEG0_LEN, SEG1_LEN);
        // Destination offsets are running sums of earlier payloads: 0, 46, 92, 220, 234, 242, 253,
        // 262 and 267 for segments 0 to 8.
        System.arraycopy(seglist.get(2), 1, raw, SEG1_LEN+SEG0_LEN, SEG2_LEN);
        System.arraycopy(seglist.get(3), 1, raw, SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG3_LEN);
        System.arraycopy(seglist.get(4), 1, raw, SEG3_LEN+SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG4_LEN);
        System.arraycopy(seglist.get(5), 1, raw, SEG4_LEN+SEG3_LEN+SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG5_LEN);
        System.arraycopy(seglist.get(6), 1, raw, SEG5_LEN+SEG4_LEN+SEG3_LEN+SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG6_LEN);
        System.arraycopy(seglist.get(7), 1, raw, SEG6_LEN+SEG5_LEN+SEG4_LEN+SEG3_LEN+SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG7_LEN);
        // Segment 8 fills bytes 267 to 398, which completes the 399-byte record.
        System.arraycopy(seglist.get(8), 1, raw, SEG7_LEN+SEG6_LEN+SEG5_LEN+SEG4_LEN+SEG3_LEN+SEG2_LEN+SEG1_LEN+SEG0_LEN, SEG8_LEN);
        return raw;
    }

    /**
     * Accepts only the 399-byte layout that format produces, and returns null for any other size.
     * DevDataUrtu0922Salor_05 is built over the record and returned only when its
     * parseUrtuSegments reports success, otherwise the result is null. A null argument throws at
     * the length check.
     */
    @Override
    public DevData parse(byte[] raw4log) {

        final int rawSize = SEG0_LEN
                + SEG1_LEN
                + SEG2_LEN
                + SEG3_LEN
                + SEG4_LEN
                + SEG5_LEN
                + SEG6_LEN
                + SEG7_LEN
                + SEG8_LEN;

        if (raw4log.length != rawSize) {
            return null;
        }

        DevDataUrtu0922Salor_05 data4log = new DevDataUrtu0922Salor_05(this, raw4log);
        if (data4log.parseUrtuSegments(raw4log)) {
            return data4log;
        }

        return null;
    }

    /**
     * The CRC covers everything except the last three bytes, that is, the leading frame byte plus
     * the payload. For the 50-byte segment 0, bytes 0 to 46 are hashed, bytes 47 and 48 hold the
     * received CRC, and byte 49 is the trailing byte. The expected and received values both pass
     * through Net's two-byte conversion, so they are compared in the same byte order.
     */
    public final boolean checkCrc(byte[] seg) {

        final int crcLen = seg.length - 3;
        final short crc = Crypto.crc16(seg, 0, crcLen);
        final byte[] crcBuf = Net.short2byte(crc);
        final int recvCrc = Net.byte2short(seg, seg.length - 3);
        final int needCrc;

        // crc bytes equal to '(', CR or LF are sent incremented by one
        for (int i = 0; i < crcBuf.length; i++) {
            // Each of the two CRC bytes is adjusted on its own. For example, a computed 0x0D 0x41
            // becomes 0x0E 0x41, while other byte values are left unchanged.
            if (crcBuf[i] == 0x28 || crcBuf[i] == 0x0D || crcBuf[i] == 0x0A) {
                crcBuf[i] = (byte) (crcBuf[i] + 1);
            }
        }

        // The expected value is rebuilt from the adjusted bytes, not taken from crc. Otherwise,
        // any frame whose CRC contains one of the three listed bytes would never match what the
        // device sends.
        needCrc = Net.byte2short(crcBuf, 0);
        return recvCrc == needCrc;
    }

    /**
     * Dispatches on the exact, case-sensitive field name to one builder per setting. An unknown
     * name leaves cmd null, and so does the remote switch builder for flags other than 0 and 1.
     * Both cases end in the error log and a null return, so callers must handle null. Each builder
     * has its own minimum length for val and throws when val is shorter.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] val) {
        byte[] cmd = null;

        // OPMP 最大输出功率
        if ("set_the_max_output_power".equals(field)) {
            cmd = ctrl_field_set_the_max_output_power(pn, devaddr, field, val);
        }
        // MCHGC 最大充电电流
        else if ("setting_max_charging_current".equals(field)) {
            cmd = ctrl_field_setting_max_charging_current(pn, devaddr, field, val);
        }
        // SOPF 上网功率因子
        else if ("setting_feed_in_power_factor".equals(field)) {
            cmd = ctrl_field_setting_feed_in_power_factor(pn, devaddr, field, val);
        }
        // SMDCC 设置电池组充满停止充电点
        else if ("setting_battery_max".equals(field)) {
            cmd = ctrl_field_setting_battery_max(pn, devaddr, field, val);
        }
        // PKT 设置时间范围
        else if ("setting_ac_charge_time".equals(field)) {
            cmd = ctrl_field_setting_ac_charge_time(pn, devaddr, field, val);
        }
        // LDT 设置时间范围导通
        else if ("setting_ac_output_onoff_time".equals(field)) {
            cmd = ctrl_field_setting_ac_output_onoff_time(pn, devaddr, field, val);
        }
        // BCDP 电池放电停止电量百分比
        else if ("setting_battery_stop_discharge_percentage".equals(field)) {
            cmd = ctrl_field_setting_battery_stop_discharge_percentage(pn, devaddr, field, val);
        }
        // GPMP  最大馈电功率
        else if ("set_the_max_feeding_power".equals(field)) {
            cmd = ctrl_field_set_the_max_feeding_power(pn, devaddr, field, val);
        }
        // 远程开启设备
        else if ("set_Remote_switch_Device".equals(field)) {
            cmd = ctrl_field_set_Remote_turn_on_Devicer(pn, devaddr, field, val);
        }
        // DAT 设置日期时间
        else if ("set_Date_and_time".equals(field)) {
            cmd = ctrl_field_set_Date_and_time(pn, devaddr, field, val);
        }
        // MCHGV 浮充电电压设置
        else if ("set_floating_charging_voltage".equals(field)) {
            cmd = ctrl_field_set_floating_charging_voltage(pn, devaddr, field, val);
        }
        // BCHGV 充电电压设置
        else if ("set_bulk_charging_voltage".equals(field)) {
            cmd = ctrl_field_set_bulk_charging_voltage(pn, devaddr, field, val);
        }
        // BSDV 放电截止电压设置
        else if ("set_discharge_cutoff_voltage".equals(field)) {
            cmd = ctrl_field_set_discharge_cutoff_voltage(pn, devaddr, field, val);
        }
        // DSUBV 重新放电电压设置
        else if ("set_redischarge_voltage".equals(field)) {
            cmd = ctrl_field_set_redischarge_voltage(pn, devaddr, field, val);
        }
        // ENF 开启禁用功能
        else if ("set_function_enable_or_disenable".equals(field)) {
            cmd = ctrl_field_set_function_enable_or_disenable(pn, devaddr, field, val);
        }
        // ABGP 并网功率调整
        else if ("set_grid_power_adjustment".equals(field)) {
            cmd = ctrl_field_set_grid_power_adjustment(pn, devaddr, field, val);
        }
        // OFFC 禁用所有充电电源
        else if ("set_charging_switch".equals(field)) {
            cmd = ctrl_field_set_charging_switch(pn, devaddr, field, val);
        } else if ("setting_max_utility_charging_current".equals(field)) {
            cmd = ctrl_setting_max_utility_charging_current(pn, devaddr, field, val);
        }

        // This branch covers both unknown field names and builders that return null.
        if (cmd == null) {
            if (Log.isError()) {
                Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(val));
            }
            return null;
        }
        if (Log.isDebug()) {
            Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(val));
        }
        return cmd;
    }

    /**
     * ACCHC 最大市电充电电流
     */
    private byte[] ctrl_setting_max_utility_charging_current(String pn, byte devaddr, String field, byte[] val) {
        // Layout: five header bytes at 0 to 4, four parameter bytes at 5 to 8, and a 13 byte at 9.
        byte[] cmd = new byte[10];
        // 参数部分
        byte[] params = new byte[4];
        int valLen = val.length;
        // 参数部分 不足部分补0
        int lenPadding = 4 - valLen;
        // When val has 3 or 4 bytes, it is right-aligned and left-padded with 0x30. For example, a
        // 3-byte val gives lenPadding 1, so params becomes 0x30 followed by val. A val longer than
        // 4 bytes makes lenPadding negative, and arraycopy throws.
        if (valLen > 2) {
            for (int i = 0; i < lenPadding; i++) {
                params[i] = (byte) 0x30;
            }
            System.arraycopy(val, 0, params, lenPadding, val.length);
        } else {
            byte[] temp = new byte[valLen + 2];
            byte[] end = {46, 48};
            System.arraycopy(val, 0, temp, 0, val.length);
            System.arraycopy(end, 0, temp, val.length, end.length);
            // The loop fills only the first temp.length slots of params. The arraycopy below then
            // overwrites every slot from padding onward, so all four bytes end up set.
            for (int i = 0; i < temp.length; i++) {
                params[i] = 0x30;
            }
            int padding = lenPadding - 2;
            System.arraycopy(temp, 0, params, padding, temp.length);
        }
        // 开头5位
        cmd[0] = 65;
        cmd[1] = 67;
        cmd[2] = 67;
        cmd[3] = 72;
        cmd[4] = 67;
        // 参数部分
        System.arraycopy(params, 0, cmd, 5, 4);
        // 结尾部分
        cmd[9] = 13;
        return cmd;
    }

    /**
     * OPMP 最大输出功率
     */
    private byte[] ctrl_field_set_the_max_output_power(String imei, byte devaddr, String field, byte[] val) {
        // Layout: four header bytes, five value bytes at 4 to 8, and a 13 byte at 9.
        byte[] ret = new byte[10];
        // 开头4位
        ret[0] = 79;
        ret[1] = 80;
        ret[2] = 77;
        ret[3] = 80;
        // 参数部分
        byte[] tempArr = null;
        // Reads the first two bytes of val as one short and writes it as decimal text left-padded
        // with zeros to five digits, so 3000 becomes "03000". A negative value puts '-' into the
        // text, and convertStringToByteArray then throws NumberFormatException.
        short voltage = Net.byte2short(val, 0);
        String valStr = String.valueOf(voltage);
        int valLen = valStr.length();
        if (valLen < 5) {
            for (int i = 0; i < 5 - valLen; i++) {
                valStr = "0" + valStr;
            }
        }
        tempArr = convertStringToByteArray(valStr);
        System.arraycopy(tempArr, 0, ret, 4, 5);
        ret[9] = 13;
        return ret;
    }

    /**
     * MCHGC 最大充电电流
     */
    private byte[] ctrl_field_setting_max_charging_current(String imei, byte devaddr, String field, byte[] val) {
        // Copies the first four bytes of val unchanged into 5 to 8. A val with fewer than four
        // bytes makes arraycopy throw, and any extra bytes are ignored.
        byte[] ret = new byte[10];
        // 开头5位
        ret[0] = 77;
        ret[1] = 67;
        ret[2] = 72;
        ret[3] = 71;
        ret[4] = 67;

        // 参数部分
        System.arraycopy(val, 0, ret, 5, 4);

        // 结尾部分
        ret[9] = 13;
        return ret;
    }

    /**
     * SOPF 上网功率因子
     */
    private byte[] ctrl_field_setting_feed_in_power_factor(String imei, byte devaddr, String field, byte[] val) {
        // Layout: four header bytes, a sign byte at 4 (45 or 43), three value bytes at 5 to 7, and
        // a 13 byte at 8.
        byte[] ret = new byte[9];
        // 开头4位
        ret[0] = 83;
        ret[1] = 79;
        ret[2] = 80;
        ret[3] = 70;
        // 参数部分
        String str = Net.byte2HexStr(val);
        if (str.startsWith("")) {
            // substring(1, 4) takes the second to fourth characters of the hex text. Hex text
            // shorter than four characters throws StringIndexOutOfBoundsException.
            byte[] tempArr = convertStringToByteArray(str.substring(1, 4));
            System.arraycopy(tempArr, 0, ret, 5, 3);
            ret[4] = 45;
        } else {
            byte[] tempArr = convertStringToByteArray(str);
            System.arraycopy(tempArr, 0, ret, 5, 3);
            ret[4] = 43;
        }
        // 结尾部分
        ret[8] = 13;
        return ret;
    }

    /**
     * SMDCC 设置电池组充满停止充电点
     */
    private byte[] ctrl_field_setting_battery_max(String imei, byte devaddr, String field, byte[] val) {
        // Layout: five header bytes, three decimal digits at 5 to 7, and a 13 byte at 8. The first
        // two bytes of val are read as a short and zero-padded, so 95 becomes "095".
        byte[] ret = new byte[9];
        // 开头5位
        ret[0] = 83;
        ret[1] = 77;
        ret[2] = 68;
        ret[3] = 67;
        ret[4] = 67;
        // 参数部分
        byte[] tempArr = null;
        short voltage = Net.byte2short(val, 0);
        String valStr = String.valueOf(voltage);
        int valLen = valStr.length();
        if (valLen < 3) {
            for (int i = 0; i < 3 - valLen; i++) {
                valStr = "0" + valStr;
            }
        }
        tempArr = convertStringToByteArray(valStr);
        System.arraycopy(tempArr, 0, ret, 5, 3);
        // 结尾部分
        ret[8] = 13;
        return ret;
    }

    /**
     * PKT 设置时间范围
     */
    private byte[] ctrl_field_setting_ac_charge_time(String imei, byte devaddr, String field, byte[] val) {
        // Layout: three header bytes, nine bytes of val copied unchanged into 3 to 11, and a 13
        // byte at 12. val must hold at least nine bytes.
        byte[] ret = new byte[13];
        // 开头3位
        ret[0] = 80;
        ret[1] = 75;
        ret[2] = 84;
        // 参数部分
        System.arraycopy(val, 0, ret, 3, 9);
        // 结尾部分
        ret[12] = 13;
        return ret;
    }

    /**
     * LDT 设置时间范围导通
     */
    private byte[] ctrl_field_setting_ac_output_onoff_time(String imei, byte devaddr, String field, byte[] val) {
        // Same layout as the charge-time command, with a different header: nine bytes of val at 3
        // to 11 and a 13 byte at 12.
        byte[] ret = new byte[13];
        // 开头3位
        ret[0] = 76;
        ret[1] = 68;
        ret[2] = 84;
        // 参数部分
        System.arraycopy(val, 0, ret, 3, 9);
        // 结尾部分
        ret[12] = 13;
        return ret;
    }

    /**
     * BCDP 电池放电停止电量百分比
     */
    private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String imei, byte devaddr, String field, byte[] val) {
        // Layout: four header bytes, seven bytes of val copied unchanged into 4 to 10, and a 13
        // byte at 11. A shorter val makes arraycopy throw.
        byte[] ret = new byte[12];
        // 开头4位
        ret[0] = 66;
        ret[1] = 67;
        ret[2] = 68;
        ret[3] = 80;
        // 参数部分
        System.arraycopy(val, 0, ret, 4, 7);
        // 结尾部分
        ret[11] = 13;
        return ret;
    }

    /**
     * GPMP 最大馈电功率
     */
    private byte[] ctrl_field_set_the_max_feeding_power(String imei, byte devaddr, String field, byte[] val) {
        // Follows the same rules as the max output power builder: a five-digit zero-padded decimal
        // from the first two bytes of val, written at 4 to 8. Only the header differs.
        byte[] ret = new byte[10];
        // 开头4位
        ret[0] = 71;
        ret[1] = 80;
        ret[2] = 77;
        ret[3] = 80;
        // 参数部分
        byte[] tempArr = null;
        short voltage = Net.byte2short(val, 0);
        String valStr = String.valueOf(voltage);
        int valLen = valStr.length();
        if (valLen < 5) {
            for (int i = 0; i < 5 - valLen; i++) {
                valStr = "0" + valStr;
            }
        }
        tempArr = convertStringToByteArray(valStr);
        System.arraycopy(tempArr, 0, ret, 4, 5);
        ret[9] = 13;
        return ret;

    }

    /**
     * Parses each character as one hex digit and re-emits it in upper case, so "0a3" becomes "0A3"
     * before conversion by Net.charArr2Byte. Decimal digits pass through unchanged. Any character
     * that is not a hex digit, such as '-', throws NumberFormatException, and an empty string
     * yields the conversion of an empty char array.
     */
    public static byte[] convertStringToByteArray(String str) {

        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i = i + 1) {
            String substring = str.substring(i, i + 1);
            int result = Integer.parseInt(substring, 16);
            String hexString = Integer.toHexString(result);
            sb.append(hexString.toUpperCase());
        }

        return Net.charArr2Byte(sb.toString().toCharArray());
    }

    /**
     * 远程开启设备
     */
    private byte[] ctrl_field_set_Remote_turn_on_Devicer(String imei, byte devaddr, String field, byte[] val) {
        // The first two bytes of val, read as a short, select the result. Flag 0 returns zeroArr,
        // flag 1 returns oneArr, and any other value returns null, which makes fieldCtrl log an
        // error.
        byte[] zeroArr = {};
        byte[] oneArr = {};
        short flag = Net.byte2short(val, 0);
        if (flag == 0) {
            return zeroArr;
        } else if (flag == 1) {
            return oneArr;
        }
        return null;
    }

    /**
     * DAT 设置日期时间
     */
    private byte[] ctrl_field_set_Date_and_time(String imei, byte devaddr, String field, byte[] val) {
        // Layout: three header bytes, twelve bytes of val at 3 to 14, and a 13 byte at 15. A val
        // with fewer than twelve bytes throws ArrayIndexOutOfBoundsException.
        byte[] ret = new byte[16];
        // 开头3位
        ret[0] = 68;
        ret[1] = 65;
        ret[2] = 84;
        // 参数部分
        ret[3] = val[0];
        ret[4] = val[1];
        ret[5] = val[2];
        ret[6] = val[3];
        ret[7] = val[4];
        ret[8] = val[5];
        ret[9] = val[6];
        ret[10] = val[7];
        ret[11] = val[8];
        ret[12] = val[9];
        ret[13] = val[10];
        ret[14] = val[11];
        // 结尾部分
        ret[15] = 13;
        return ret;
    }

    /**
     * MCHGV 浮充电电压
     */
    private byte[] ctrl_field_set_floating_charging_voltage(String imei, byte devaddr, String field, byte[] val) {
        // Same shape as the max charging current command: five header bytes, four bytes of val at
        // 5 to 8, and a 13 byte at 9.
        byte[] ret = new byte[10];
        // 开头5位
        ret[0] = 77;
        ret[1] = 67;
        ret[2] = 72;
        ret[3] = 71;
        ret[4] = 86;

        // 参数部分
        System.arraycopy(val, 0, ret, 5, 4);

        // 结尾部分
        ret[9] = 13;
        return ret;

    }

    /**
     * BCHGV 充电电压设置
     */
    private byte[] ctrl_field_set_bulk_charging_voltage(String imei, byte devaddr, String field, byte[] val) {
        // Five header bytes, four bytes of val copied unchanged into 5 to 8, and a 13 byte at 9.
        // It shares its last four header bytes with the floating voltage command, so only ret[0]
        // tells them apart.
        byte[] ret = new byte[10];
        // 开头5位
        ret[0] = 66;
        ret[1] = 67;
        ret[2] = 72;
        ret[3] = 71;
        ret[4] = 86;

        // 参数部分
        System.arraycopy(val, 0, ret, 5, 4);

        // 结尾部分
        ret[9] = 13;
        return ret;

    }

    /**
     * BSDV 放电截止电压设置
     */
    private byte[] ctrl_field_set_discharge_cutoff_voltage(String imei, byte devaddr, String field, byte[] val) {
        // Four header bytes, nine bytes of val at 4 to 12, and a 13 byte at 13. val must hold at
        // least nine bytes.
        byte[] ret = new byte[14];
        // 开头4位
        ret[0] = 66;
        ret[1] = 83;
        ret[2] = 68;
        ret[3] = 86;
        // 参数部分
        System.arraycopy(val, 0, ret, 4, 9);
        // 结尾部分
        ret[13] = 13;
        return ret;
    }

    /**
     * DSUBV 重新放电电压设置
     */
    private byte[] ctrl_field_set_redischarge_voltage(String imei, byte devaddr, String field, byte[] val) {
        // Five header bytes, nine bytes of val at 5 to 13, and a 13 byte at 14, for 15 bytes in
        // total.
        byte[] ret = new byte[15];
        // 开头5位
        ret[0] = 68;
        ret[1] = 83;
        ret[2] = 85;
        ret[3] = 66;
        ret[4] = 86;
        // 参数部分
        System.arraycopy(val, 0, ret, 5, 9);
        ret[14] = 13;
        return ret;
    }

    /**
     * ENF 开启禁用功能
     */
    private byte[] ctrl_field_set_function_enable_or_disenable(String imei, byte devaddr, String field, byte[] val) {
        // Three header bytes, two bytes of val at 3 and 4, and a 13 byte at 5. A val with fewer
        // than two bytes throws.
        byte[] ret = new byte[6];
        // 开头3位
        ret[0] = 69;
        ret[1] = 78;
        ret[2] = 70;
        // 参数部分
        System.arraycopy(val, 0, ret, 3, 2);
        // 结尾部分
        ret[5] = 13;
        return ret;
    }

    /**
     * ABGP 并网功率调整
     */
    private byte[] ctrl_field_set_grid_power_adjustment(String imei, byte devaddr, String field, byte[] val) {
        // Built exactly like the feed-in power factor command: a sign byte at 4, three characters
        // of the hex text at 5 to 7, and 13 at 8. Only the four header bytes differ.
        byte[] ret = new byte[9];
        // 开头4位
        ret[0] = 65;
        ret[1] = 66;
        ret[2] = 71;
        ret[3] = 80;
        // 参数部分
        String str = Net.byte2HexStr(val);
        if (str.startsWith("")) {
            byte[] tempArr = convertStringToByteArray(str.substring(1, 4));
            System.arraycopy(tempArr, 0, ret, 5, 3);
            ret[4] = 45;
        } else {
            byte[] tempArr = convertStringToByteArray(str);
            System.arraycopy(tempArr, 0, ret, 5, 3);
            ret[4] = 43;
        }
        // 结尾部分
        ret[8] = 13;
        return ret;
    }

    /**
     * OFFC 禁用所有充电电源
     */
    private byte[] ctrl_field_set_charging_switch(String imei, byte devaddr, String field, byte[] val) {
        // Four header bytes, thirteen bytes of val at 4 to 16, and a 13 byte at 17. A val with
        // fewer than thirteen bytes throws ArrayIndexOutOfBoundsException.
        byte[] flag = new byte[18];
        flag[0] = 79;
        flag[1] = 70;
        flag[2] = 70;
        flag[3] = 67;
        flag[4] = val[0];
        flag[5] = val[1];
        flag[6] = val[2];
        flag[7] = val[3];
        flag[8] = val[4];
        flag[9] = val[5];
        flag[10] = val[6];
        flag[11] = val[7];
        flag[12] = val[8];
        flag[13] = val[9];
        flag[14] = val[10];
        flag[15] = val[11];
        flag[16] = val[12];
        flag[17] = 13;
        return flag;
    }

    /**
     * Turns each pair of hex digits into one char with that code. A four-character input yields
     * two chars, and with an odd length the final unpaired character is dropped, so five
     * characters still yield two. A non-hex pair throws NumberFormatException.
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length() - 1; i += 2) {
            String output = hex.substring(i, (i + 2));
            int decimal = Integer.parseInt(output, 16);
            sb.append((char) decimal);
        }
        return sb.toString();
    }
}
