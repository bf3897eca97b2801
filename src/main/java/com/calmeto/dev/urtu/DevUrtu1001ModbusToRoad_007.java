/*
 * Drives one Modbus RTU controller. It builds four function-3 read frames that poll four register
 * blocks, vets each reply, strips the framing and joins the four payloads into one 336-byte image
 * for decoding. It also turns setting keys into single read or write frames. The poll methods
 * assume a fixed order: datFetchCmds gives the requests, checkFormat4Segment is called per reply
 * with the matching segment index, format takes the accepted replies in segment order, and parse
 * decodes the joined array. The SEGn_LEN constants tie these steps together, so changing any read
 * count means changing the matching constant.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Declares no instance fields. Apart from the four segment-length constants, each method works
 * only from its arguments and from members it inherits through DevUrtu.
 */
public class DevUrtu1001ModbusToRoad_007 extends DevUrtu
{
    /** 第一段数据长度 */
    private static final int SEG0_LEN = 58;
    /** 第二段数据长度 */
    private static final int SEG1_LEN = 98;
    /** 第三段数据长度 */
    private static final int SEG2_LEN = 68;
    /** 第四段数据长度 */
    private static final int SEG3_LEN = 112;

    /**
     * Returns the four read-holding-register (function 3) requests for one poll. List index n is
     * the segment number n that checkFormat4Segment and format expect for the matching reply, so
     * the order of the add calls must not change. pn is used only in the debug lines.
     */
    @Override
    public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
    {
    	ArrayList<byte[]> cmds_p=new ArrayList<byte[]>();
    	// Segment 0 reads 29 registers from 0x000A, covering 0x000A..0x0026. Each register is two
    	// bytes, so the reply carries 29 × 2 = 58 data bytes, which is SEG0_LEN.
    	byte[] cmd = new ModBusReq(devaddr, (byte)3, 0x000a, 29).bytes();
        cmds_p.add(cmd);
		// The isDebug guard keeps the hex formatting of the frame from running when debug output
		// is off.
		if (Log.isDebug())
            Log.debug("seg0 pn: %s, cmd: %s",	pn, Net.byte2HexStrSpace(cmd));
		
		// Segment 1 reads 49 registers from 0x00FD through 0x012D, giving 49 × 2 = 98 data bytes,
		// which matches SEG1_LEN.
		byte[] cmd1 = new ModBusReq(devaddr, (byte)3, 0x00fd, 49).bytes();
        cmds_p.add(cmd1);
		if (Log.isDebug())
            Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
		
		// Segment 2 reads 34 registers from 0xE000 through 0xE021, giving 34 × 2 = 68 bytes, which
		// matches SEG2_LEN. The single-register settings at 0xE003..0xE021 written below all fall
		// inside this block.
		byte[] cmd2 = new ModBusReq(devaddr, (byte)3, 0xe000, 34).bytes();
        cmds_p.add(cmd2);
		if (Log.isDebug())
            Log.debug("seg2 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd2));
		
		// Segment 3 reads 56 registers from 0xE080 through 0xE0B7, giving 56 × 2 = 112 bytes,
		// which matches SEG3_LEN. It covers the 0xE08D..0xE0B3 settings written below.
		byte[] cmd3 = new ModBusReq(devaddr, (byte)3, 0xe080, 56).bytes();
        cmds_p.add(cmd3);
		if (Log.isDebug())
            Log.debug("seg2 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd3));
        // A new list is built on every call, so a caller can keep or change it without affecting
        // later polls.
        return cmds_p;
    }
    
    /**
     * Accepts a reply only if it is long enough, passes CalmetoCollector.checkCrc and parses
     * through the inherited parseUrtuSegment. Each failure returns false, and the first two checks
     * log at debug level. A reply frame holds address, function code and byte count (3 bytes),
     * then the data, then a 2-byte CRC; that is where the + 5 in each length test comes from.
     */
    @Override
    public boolean checkFormat4Segment(String pn, int seg, byte[] pdu)
    {
        // pdu must not be null, because its length is read before any check.
        int pdu_len = pdu.length;

        // Each case repeats the same length, CRC and trial-parse sequence, using its own constant
        // and parseSegN helper.
        switch (seg)
        {
            case 0 :
                // For segment 0 the minimum is 58 + 5 = 63 bytes. The test uses <, so a 64-byte
                // reply passes; parseSeg0 never reads its extra byte, but the byte still reaches
                // format.
                if (pdu_len < SEG0_LEN + 5)
                {
                    if (Log.isDebug())
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // The CRC test runs only after the length test, so a reply shorter than the
                // minimum is never handed to checkCrc.
                if (!CalmetoCollector.checkCrc(pdu))
                {
                    if (Log.isDebug())
                        Log.debug(
                            "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Offset 3 skips the address, function code and byte count. The parsed value is
                // discarded; only whether it is non-null decides acceptance.
                return parseSeg0(pdu, 3, SEG0_LEN) != null;
            case 1 :
                // Segment 1 needs at least 98 + 5 = 103 bytes.
                if (pdu_len < SEG1_LEN + 5)
                {
                    if (Log.isDebug())
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // This is the same CRC gate as segment 0, applied to the whole 103-or-more-byte
                // frame.
                if (!CalmetoCollector.checkCrc(pdu))
                {
                    if (Log.isDebug())
                        Log.debug(
                            "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Copies bytes 3..100 (98 bytes) and parses them as segment 1.
                return parseSeg1(pdu, 3, SEG1_LEN) != null;
            case 2 :
                // Segment 2 needs at least 68 + 5 = 73 bytes.
                if (pdu_len < SEG2_LEN + 5)
                {
                    if (Log.isDebug())
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                if (!CalmetoCollector.checkCrc(pdu))
                {
                    if (Log.isDebug())
                        Log.debug(
                            "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Bytes 3..70 form the 68-byte payload, which is parsed as segment 2.
                return parseSeg2(pdu, 3, SEG2_LEN) != null;
            case 3 :
                // Segment 3 needs at least 112 + 5 = 117 bytes.
                if (pdu_len < SEG3_LEN + 5)
                {
                    if (Log.isDebug())
                        Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                if (!CalmetoCollector.checkCrc(pdu))
                {
                    if (Log.isDebug())
                        Log.debug(
                            "pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
                    return false;
                }
                // Bytes 3..114 form the 112-byte payload. parseSeg3 returns Object, but only its
                // null-ness matters here.
                return parseSeg3(pdu, 3, SEG3_LEN) != null;
            // Segment numbers outside 0..3 are rejected without any log line.
            default :
                return false;
        }
    }

    /**
     * Joins the four accepted replies into one payload by dropping each frame's 3 header bytes and
     * 2 CRC bytes. segs must hold at least four frames, index n being segment n; fewer throws
     * IndexOutOfBoundsException. With minimum-length replies, 63 + 103 + 73 + 117 = 356, minus 4 ×
     * 5 = 20, gives 336, the exact length parse accepts. A longer reply enlarges the array, but
     * the copies below still take only SEGn_LEN bytes each, so the extra tail stays zero and parse
     * returns null.
     */
    @Override
    public byte[] format(ArrayList<byte[]> segs)
    {
        // 每段去掉地址、功能码、字节数和CRC共5字节
        byte[] mem = new byte[segs.get(0).length + segs.get(1).length + segs.get(2).length + segs.get(3).length - 4 * 5];
        // The segment 0 payload fills positions 0..57.
        System.arraycopy(segs.get(0), 3, mem, 0, SEG0_LEN);
        // The segment 1 payload lands at offset 58 and fills 58..155.
        System.arraycopy(segs.get(1), 3, mem, SEG0_LEN, SEG1_LEN);
        // The segment 2 payload starts at 58 + 98 = 156 and fills 156..223.
        System.arraycopy(segs.get(2), 3, mem, SEG0_LEN + SEG1_LEN, SEG2_LEN);
        // The segment 3 payload starts at 156 + 68 = 224 and ends at 335, the last index of a
        // 336-byte array.
        System.arraycopy(segs.get(3), 3, mem, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
        // The input frames are only read here, never modified.
        return mem;
    }

    /**
     * Accepts only the 336-byte array built by format and hands field decoding to
     * DevDataUrtu1001ModbusToRoad01. It returns null when either the length test or the decoding
     * fails.
     */
    @Override
    public DevData parse(byte[] dat)
    {
        // The match is exact: 336 bytes pass, while 335 or 337 bytes return null before any
        // decoding.
        if (dat.length != SEG0_LEN + SEG1_LEN+SEG2_LEN+SEG3_LEN) return null;

        // The data object receives this device and the whole array. parseUrtuSegments decides
        // success, and a false result discards the object.
        DevDataUrtu1001ModbusToRoad01 devdat = new DevDataUrtu1001ModbusToRoad01(this, dat);
        return devdat.parseUrtuSegments(dat) ? devdat : null;
    }

    /**
     * Copies len bytes starting at offset into a fresh buffer, then parses it as segment 0 only if
     * len equals SEG0_LEN. The copy happens before the length test, so dat must hold offset + len
     * bytes even when null is returned. checkFormat4Segment guarantees that 3 + 58 = 61 bytes
     * exist in a frame of at least 63.
     */
    private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len)
    {
        byte[] mem = new byte[len];
        System.arraycopy(dat, offset, mem, 0, len);
        return (len != SEG0_LEN) ? null : (parseUrtuSegment(0, mem));
    }
    
    /**
     * Segment 1 helper that needs len == SEG1_LEN (98). The caller's length test ensures 3 + 98 =
     * 101 bytes exist in a frame of at least 103.
     */
    private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len)
    {
        byte[] mem = new byte[len];
        System.arraycopy(dat, offset, mem, 0, len);
        return (len != SEG1_LEN) ? null : parseUrtuSegment(1, mem);
    }
    
    /**
     * Segment 2 helper that needs len == SEG2_LEN (68). The caller's length test ensures 3 + 68 =
     * 71 bytes exist in a frame of at least 73.
     */
    private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int len)
    {
        byte[] mem = new byte[len];
        System.arraycopy(dat, offset, mem, 0, len);
        return (len != SEG2_LEN) ? null : parseUrtuSegment(2, mem);
    }

    /**
     * Segment 3 helper with an Object return type. It needs len == SEG3_LEN (112), and 3 + 112 =
     * 115 bytes exist in a frame of at least 117.
     */
    private Object parseSeg3(byte[] dat, int offset, int len)
    {
        byte[] mem = new byte[len];
        System.arraycopy(dat, offset, mem, 0, len);
        return (len != SEG3_LEN) ? null : parseUrtuSegment(3, mem);
    }
    
    /**
     * Maps a setting key to a write frame for the device at devaddr, passing val unchanged as the
     * register data. The first matching key wins. An unknown key logs an error and returns null;
     * so does null, because the literal-first equals returns false. val's length is not checked,
     * so it must match the register count each builder hard-codes. val must not be null for a
     * known key, because every builder reads param.length.
     */
    @Override
    public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] val)
    {
        byte[] data = null;

        // Most keys name their builder directly, with some exceptions: light_ctlr_set calls
        // ctrl_field_set_all_optionalt, switch_ctrl_set calls ctrl_field_set_sweath_ctlr_set, and
        // type_of_battery_set calls ctrl_field_set_type_of_battery. A new setting needs both a
        // branch here and a builder method.
        if ("device_address_set".equals(field)) data = ctrl_field_set_device_address_set(pn, devaddr, field, val);
        else if ("bat_rate_volt_set".equals(field)) data = ctrl_field_set_bat_rate_volt_set(pn, devaddr, field, val);
        else if ("bat_type_set_w".equals(field)) data = ctrl_field_set_bat_type_set_w(pn, devaddr, field, val);
        else if ("bat_over_volt_set".equals(field)) data = ctrl_field_set_bat_over_volt_set(pn, devaddr, field, val);
        else if ("bat_chg_limit_volt_set".equals(field)) data = ctrl_field_set_bat_chg_limit_volt_set(pn, devaddr, field, val);
        else if ("bat_const_volt_set".equals(field)) data = ctrl_field_set_bat_const_volt_set(pn, devaddr, field, val);
        else if ("bat_improv_chg_volt_set".equals(field)) data = ctrl_field_set_bat_improv_chg_volt_set(pn, devaddr, field, val);
        else if ("bat_float_fhg_volt_set".equals(field)) data = ctrl_field_set_bat_float_fhg_volt_set(pn, devaddr, field, val);
        else if ("bat_improv_chg_back_volt_set".equals(field)) data = ctrl_field_set_bat_improv_chg_back_volt_set(pn, devaddr, field, val);
        else if ("bat_over_dischg_back_volt".equals(field)) data = ctrl_field_set_bat_over_dischg_back_volt(pn, devaddr, field, val);
        else if ("bat_under_volt_set".equals(field)) data = ctrl_field_set_bat_under_volt_set(pn, devaddr, field, val);
        else if ("bat_over_dischg_volt_set".equals(field)) data = ctrl_field_set_bat_over_dischg_volt_set(pn, devaddr, field, val);
        else if ("bat_dischg_limit_volt_set".equals(field)) data = ctrl_field_set_bat_dischg_limit_volt_set(pn, devaddr, field, val);
        else if ("bat_const_chg_time_set".equals(field)) data = ctrl_field_set_bat_const_chg_time_set(pn, devaddr, field, val);
        else if ("bat_improv_chg_time_set".equals(field)) data = ctrl_field_set_bat_improv_chg_time_set(pn, devaddr, field, val);
        else if ("bat_constx_chg_gap_time_set".equals(field)) data = ctrl_field_set_bat_constx_chg_gap_time_set(pn, devaddr, field, val);
        else if ("chg_max_temper_set".equals(field)) data = ctrl_field_set_chg_max_temper_set(pn, devaddr, field, val);
        else if ("chg_min_temper_set".equals(field)) data = ctrl_field_set_chg_min_temper_set(pn, devaddr, field, val);
        else if ("dischg_max_temper_set".equals(field)) data = ctrl_field_set_dischg_max_temper_set(pn, devaddr, field, val);
        else if ("dischg_min_temper_set".equals(field)) data = ctrl_field_set_dischg_min_temper_set(pn, devaddr, field, val);
        else if ("bat_switch_dc_volt_set".equals(field)) data = ctrl_field_set_bat_switch_dc_volt_set(pn, devaddr, field, val);
        else if ("light_ctrl_volt_set".equals(field)) data = ctrl_field_set_light_ctrl_volt_set(pn, devaddr, field, val);
        else if ("smart_power_set".equals(field)) data = ctrl_field_set_smart_power_set(pn, devaddr, field, val);
        else if ("system_voltaget_set".equals(field)) data = ctrl_field_set_system_voltaget_set(pn, devaddr, field, val);
        else if ("pv_activation_set".equals(field)) data = ctrl_field_set_pv_activation_set(pn, devaddr, field, val);
        else if ("type_of_battery_set".equals(field)) data = ctrl_field_set_type_of_battery(pn, devaddr, field, val);
        else if ("light_on_or_off_set".equals(field)) data = ctrl_field_set_light_on_or_off_set_w(pn, devaddr, field, val);
        else if ("rx_port_function_set".equals(field)) data = ctrl_field_set_rx_port_function_set(pn, devaddr, field, val);
        else if ("tx_port_function_set".equals(field)) data = ctrl_field_set_tx_port_function_set(pn, devaddr, field, val);
        else if ("cmd_machine_re_set".equals(field)) data = ctrl_field_set_cmd_machine_reset(pn, devaddr, field, val);
        else if ("test_mode_power_set".equals(field)) data = ctrl_field_set_test_mode_power_set(pn, devaddr, field, val);
        else if ("test_mode_time_set".equals(field)) data = ctrl_field_set_test_mode_time_set(pn, devaddr, field, val);
        else if ("cmd_switch_dc_set".equals(field)) data = ctrl_field_set_cmd_switch_dc_set(pn, devaddr, field, val);
        else if ("led_curr_set_w".equals(field)) data = ctrl_field_set_led_curr_set_w(pn, devaddr, field, val);
        else if ("atuo_power_set_w".equals(field)) data = ctrl_field_set_atuo_power_set_w(pn, devaddr, field, val);
        else if ("light_ctrl_delay_time_set".equals(field)) data = ctrl_field_set_light_ctrl_delay_time_set(pn, devaddr, field, val);
        else if ("sensor_delay_time_set".equals(field)) data = ctrl_field_set_sensor_delay_time_set(pn, devaddr, field, val);
        else if ("sensor_distance_set".equals(field)) data = ctrl_field_set_sensor_distance_set(pn, devaddr, field, val);
        else if ("load_time_1_set".equals(field)) data = ctrl_field_set_load_time_1_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_1_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_1_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_1_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_1_set(pn, devaddr, field, val);
        else if ("load_time_2_set".equals(field)) data = ctrl_field_set_load_time_2_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_2_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_2_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_2_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_2_set(pn, devaddr, field, val);
        else if ("load_time_3_set".equals(field)) data = ctrl_field_set_load_time_3_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_3_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_3_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_3_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_3_set(pn, devaddr, field, val);
        else if ("load_time_4_set".equals(field)) data = ctrl_field_set_load_time_4_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_4_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_4_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_4_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_4_set(pn, devaddr, field, val);
        else if ("load_time_5_set".equals(field)) data = ctrl_field_set_load_time_5_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_5_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_5_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_5_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_5_set(pn, devaddr, field, val);
        else if ("load_time_6_set".equals(field)) data = ctrl_field_set_load_time_6_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_6_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_6_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_6_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_6_set(pn, devaddr, field, val);
        else if ("load_time_7_set".equals(field)) data = ctrl_field_set_load_time_7_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_7_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_7_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_7_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_7_set(pn, devaddr, field, val);
        else if ("load_time_8_set".equals(field)) data = ctrl_field_set_load_time_8_set(pn, devaddr, field, val);
        else if ("load_sensor_on_power_8_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_8_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_8_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_8_set(pn, devaddr, field, val);
        else if ("load_time_9_set".equals(field)) data = ctrl_field_set_load_time_9(pn, devaddr, field, val);
        else if ("load_sensor_on_power_9_set".equals(field)) data = ctrl_field_set_load_sensor_on_power_9_set(pn, devaddr, field, val);
        else if ("load_sensor_off_power_9_set".equals(field)) data = ctrl_field_set_load_sensor_off_power_9_set(pn, devaddr, field, val);
        else if ("load_morning_light_time_set".equals(field)) data = ctrl_field_set_load_morning_light_time_set(pn, devaddr, field, val);
        else if ("load_morn_light_sensor_on_power_set".equals(field)) data = ctrl_field_set_load_morn_light_sensor_on_power_set(pn, devaddr, field, val);
        else if ("load_morn_light_sensor_off_power_set".equals(field)) data = ctrl_field_set_load_morn_light_sensor_off_power_set(pn, devaddr, field, val);
        else if ("auto_power_start_user1_volt_set".equals(field)) data = ctrl_field_set_auto_power_start_user1_volt_set(pn, devaddr, field, val);
        else if ("auto_power_stop_user1_volt_set".equals(field)) data = ctrl_field_set_auto_power_stop_user1_volt_set(pn, devaddr, field, val);
        else if ("auto_power_stop_user1_curr_set".equals(field)) data = ctrl_field_set_auto_power_stop_user1_curr_set(pn, devaddr, field, val);
        else if ("auto_power_stop_user1_curr_set".equals(field)) data = ctrl_field_set_auto_power_stop_user1_curr_set(pn, devaddr, field, val);
        else if ("battery_ctlr_set".equals(field)) data = ctrl_field_set_battery_ctlr_set(pn, devaddr, field, val);
        else if ("light_ctlr_set".equals(field)) data = ctrl_field_set_all_optionalt(pn, devaddr, field, val);
        else if ("switch_ctrl_set".equals(field)) data = ctrl_field_set_sweath_ctlr_set(pn, devaddr, field, val);
        else if ("bat_type_sys_set".equals(field)) data = ctrl_field_set_bat_type_sys_set(pn, devaddr, field, val);
        else if ("special_power_ctrl".equals(field)) data = ctrl_field_set_special_power_ctrl(pn, devaddr, field, val);
        else
        {
            // Reached only when no key matched. The hex dump of val is logged so the rejected
            // request can be traced.
            if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                pn, devaddr, field, Net.byte2HexStrSpace(val));
            return null;
        }

        // Every builder in this class returns a newly built array, so this guard only logs an
        // error if a builder yields null.
        if (data == null)
        {
            if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
                pn, devaddr, field, Net.byte2HexStrSpace(val));
            return null;
        }

        // The debug line logs the caller's val, not the finished frame.
        if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
            pn, devaddr, field, Net.byte2HexStrSpace(val));
        return data;
    }
    
    /**
     * 特殊功率控制
     */
    private byte[] ctrl_field_set_special_power_ctrl(String pn, byte devaddr, String field, byte[] param)
    {
        // Builds a function-6 (write single register) frame: address, 0x06, register 0xE021 as two
        // bytes, then param and a 2-byte CRC. A 2-byte param gives 4 + 2 + 2 = 8 bytes. Function 6
        // has no count field, so param's length alone sets the frame size.
        byte[] cmd = new byte[4 + param.length + 2];
        cmd[0] = devaddr;
        cmd[1] = 0x06;
        // The cast is needed because 0xE0 is 224, above byte's range of -128..127. It stores -32,
        // whose bit pattern is 0xE0.
        cmd[2] = (byte)0xe0;
        cmd[3] = (byte)0x21;
        // The value bytes follow the register address at offset 4, in the order the caller gave
        // them.
        System.arraycopy(param, 0, cmd, 4, param.length);
        // The CRC covers every byte except the last two, which are still zero at this point, so it
        // must be the final step. Any later change to cmd would invalidate it.
        System.arraycopy(
            Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd, 0, cmd.length - 2))),
            0, cmd, cmd.length - 2, 2);
        return cmd;
    }
  
   /**
    * 电池类型系统
   */
   private byte[] ctrl_field_set_bat_type_sys_set(String pn, byte devaddr, String field, byte[] param)
   {
	  
	  // Builds a function-16 (write multiple registers) frame: address, 0x10, start register,
	  // register count, byte count, data, CRC. Its size is therefore 2 + 5 + param.length + 2. The
	  // start register here is 0xE003, for 2 registers.
	  byte[] cmd3 = new byte[2 + 5 + param.length + 2];
      cmd3[0] = devaddr;
      cmd3[1] = 0x10;
      cmd3[2] = (byte)0xe0;
      cmd3[3] = (byte)0x03;
      cmd3[4] = 0x0;
      // The count of 2 registers and byte count of 4 are fixed, so param must be exactly 4 bytes;
      // that gives a 13-byte frame.
      cmd3[5] = 0x2;
      cmd3[6] =  0x4;
      // The data starts at offset 7, right after the byte count.
      System.arraycopy(param, 0, cmd3, 7, param.length);
      // The checksum covers bytes 0..length-3 and is appended last, as in every builder here.
      System.arraycopy(
    		  Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd3, 0, cmd3.length - 2))),
              0, cmd3, cmd3.length - 2, 2);

      return cmd3;
   }
  
   /**
    * 开关量控制设置
   */
   private byte[] ctrl_field_set_sweath_ctlr_set(String pn, byte devaddr, String field, byte[] param)
   {
	  
	  // Two-register function-16 write starting at 0xDF0A. Like the 0xE003 pair write, it needs a
	  // 4-byte param and yields a 13-byte frame.
	  byte[] cmd3 = new byte[2 + 5 + param.length + 2];
      cmd3[0] = devaddr;
      cmd3[1] = 0x10;
      // (byte)0xffffffdf keeps only the low eight bits, 0xDF, so it equals (byte)0xdf. The start
      // register is therefore 0xDF0A.
      cmd3[2] = (byte)0xffffffdf;
      cmd3[3] = (byte)0x0a;
      cmd3[4] = 0x0;
      // Two registers and four data bytes; these header values are not derived from param.length.
      cmd3[5] = 0x2;
      cmd3[6] = 0x4;
      System.arraycopy(param, 0, cmd3, 7, param.length);
      System.arraycopy(
    		  Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd3, 0, cmd3.length - 2))),
              0, cmd3, cmd3.length - 2, 2);

      return cmd3;
   }
   
   
    /**
     * 电池控制参数批量设置
    */
    private byte[] ctrl_field_set_battery_ctlr_set(String pn, byte devaddr, String field, byte[] param)
    {
    	 // Bulk write of 29 registers from 0xE003, ending at 0xE003 + 28 = 0xE01F. It covers every
    	 // single-register setting from 0xE003 to 0xE01F below, and
    	 // ctrl_field_read_battery_ctlr_set reads the same span.
    	 byte[] cmd3 = new byte[2 + 5 + param.length + 2];
	     cmd3[0] = devaddr;
	     cmd3[1] = 0x10;
	     // (byte)0xffffffe0 reduces to the byte 0xE0, the high half of the start address 0xE003.
	     cmd3[2] = (byte)0xffffffe0;
	     cmd3[3] = (byte)0x03;
	     cmd3[4] = 0x0;
	     // 0x1d = 29 registers and 0x3a = 58 = 29 × 2 bytes. param must be 58 bytes, which makes
	     // the frame 2 + 5 + 58 + 2 = 67 bytes.
	     cmd3[5] = 0x1d;
	     cmd3[6] = 0x3a;
	     System.arraycopy(param, 0, cmd3, 7, param.length);
	     System.arraycopy(
	   		  Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd3, 0, cmd3.length - 2))),
	             0, cmd3, cmd3.length - 2, 2);

     return cmd3;
   }
    
    /**
     * 设置设备modbus地址
    */
    private byte[] ctrl_field_set_device_address_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Function-6 write to register 0x0018. The frame still goes to the current devaddr, and
        // param carries the value to store; a 2-byte param gives 8 bytes in total.
        byte[] cmd4 = new byte[4 + param.length + 2];
        cmd4[0] = devaddr;
        cmd4[1] = 0x06;
        cmd4[2] = 0x0;
        // 0x0018 lies inside the 0x000A..0x0026 block that segment 0 polls, and
        // ctrl_field_read_device_address_set reads the same address.
        cmd4[3] = (byte)0x18;
        System.arraycopy(param, 0, cmd4, 4, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd4, 0, cmd4.length - 2))),
                0, cmd4, cmd4.length - 2, 2);
        return cmd4;
    }

    /**
     * 电池额定电压
    */
    private byte[] ctrl_field_set_bat_rate_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Single-register function-16 write to 0xE003, with count 1 and byte count 2, so a 2-byte
        // param gives an 11-byte frame. The single-register builders below repeat this shape with
        // other addresses.
        byte[] cmd5 = new byte[2 + 5 + param.length + 2];
        cmd5[0] = devaddr;
        cmd5[1] = 0x10;
        cmd5[2] = (byte)0xe0;
        cmd5[3] = (byte)0x03;
        cmd5[4] = 0x0;
        // param must be exactly two bytes to agree with count 1 and byte count 2; its length is
        // not checked.
        cmd5[5] = 0x01;
        cmd5[6] = 0x2;
        System.arraycopy(param, 0, cmd5, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd5, 0, cmd5.length - 2))),
                0, cmd5, cmd5.length - 2, 2);
        return cmd5;
    }
   
    /**
     * 电池类型
    */
    private byte[] ctrl_field_set_bat_type_set_w(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE004, the address ctrl_field_read_bat_type_set_w reads.
        byte[] cmd6 = new byte[2 + 5 + param.length + 2];
        cmd6[0] = devaddr;
        cmd6[1] = 0x10;
        cmd6[2] = (byte)0xe0;
        cmd6[3] = (byte)0x04;
        cmd6[4] = 0x0;
        cmd6[5] = 0x01;
        cmd6[6] = 0x2;
        System.arraycopy(param, 0, cmd6, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd6, 0, cmd6.length - 2))),
                0, cmd6, cmd6.length - 2, 2);
        return cmd6;
    }
   
    /**
     * 电池过压
    */
    private byte[] ctrl_field_set_bat_over_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // One-register write to 0xE005, the same address ctrl_field_read_bat_over_volt_set reads.
        byte[] cmd7 = new byte[2 + 5 + param.length + 2];
        cmd7[0] = devaddr;
        cmd7[1] = 0x10;
        cmd7[2] = (byte)0xe0;
        cmd7[3] = (byte)0x05;
        cmd7[4] = 0x0;
        cmd7[5] = 0x01;
        cmd7[6] = 0x2;
        System.arraycopy(param, 0, cmd7, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd7, 0, cmd7.length - 2))),
                0, cmd7, cmd7.length - 2, 2);
        return cmd7;
    }
   
    /**
     * 电池充电限制电压
    */
    private byte[] ctrl_field_set_bat_chg_limit_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Targets 0xE006. The frame is 9 + param.length bytes, so 11 for the expected 2-byte
        // value.
        byte[] cmd8 = new byte[2 + 5 + param.length + 2];
        cmd8[0] = devaddr;
        cmd8[1] = 0x10;
        cmd8[2] = (byte)0xe0;
        cmd8[3] = (byte)0x06;
        cmd8[4] = 0x0;
        cmd8[5] = 0x01;
        cmd8[6] = 0x2;
        System.arraycopy(param, 0, cmd8, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd8, 0, cmd8.length - 2))),
                0, cmd8, cmd8.length - 2, 2);
        return cmd8;
    }
   
    /**
     * 电池充电恒压
    */
    private byte[] ctrl_field_set_bat_const_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes 0xE007. fieldCtrl reaches it through the key bat_const_volt_set, while ctrlRead
        // reads 0xE007 under bat_chg_const_set.
        byte[] cmd9 = new byte[2 + 5 + param.length + 2];
        cmd9[0] = devaddr;
        cmd9[1] = 0x10;
        cmd9[2] = (byte)0xe0;
        cmd9[3] = (byte)0x07;
        cmd9[4] = 0x0;
        cmd9[5] = 0x01;
        cmd9[6] = 0x2;
        System.arraycopy(param, 0, cmd9, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd9, 0, cmd9.length - 2))),
                0, cmd9, cmd9.length - 2, 2);
        return cmd9;
    }
   
    /**
     * 电池提升充电电压
    */
    private byte[] ctrl_field_set_bat_improv_chg_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE008, the address ctrl_field_read_bat_improv_chg_volt_set reads.
        byte[] cmd10 = new byte[2 + 5 + param.length + 2];
        cmd10[0] = devaddr;
        cmd10[1] = 0x10;
        cmd10[2] = (byte)0xe0;
        cmd10[3] = (byte)0x08;
        cmd10[4] = 0x0;
        cmd10[5] = 0x01;
        cmd10[6] = 0x2;
        System.arraycopy(param, 0, cmd10, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd10, 0, cmd10.length - 2))),
                0, cmd10, cmd10.length - 2, 2);
        return cmd10;
    }
   
    /**
     * 电池浮充电压
    */
    private byte[] ctrl_field_set_bat_float_fhg_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE009, the address ctrl_field_read_bat_float_fhg_volt_set reads.
        byte[] cmd11 = new byte[2 + 5 + param.length + 2];
        cmd11[0] = devaddr;
        cmd11[1] = 0x10;
        cmd11[2] = (byte)0xe0;
        cmd11[3] = (byte)0x09;
        cmd11[4] = 0x0;
        cmd11[5] = 0x01;
        cmd11[6] = 0x2;
        System.arraycopy(param, 0, cmd11, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd11, 0, cmd11.length - 2))),
                0, cmd11, cmd11.length - 2, 2);
        return cmd11;
    }
   
    /**
     * 电池改善充电恢复电压
    */
    private byte[] ctrl_field_set_bat_improv_chg_back_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE00A, which is 0xE000 + 10, inside the segment 2 poll block.
        byte[] cmd12 = new byte[2 + 5 + param.length + 2];
        cmd12[0] = devaddr;
        cmd12[1] = 0x10;
        cmd12[2] = (byte)0xe0;
        cmd12[3] = (byte)0x0a;
        cmd12[4] = 0x0;
        cmd12[5] = 0x01;
        cmd12[6] = 0x2;
        System.arraycopy(param, 0, cmd12, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd12, 0, cmd12.length - 2))),
                0, cmd12, cmd12.length - 2, 2);
        return cmd12;
    }
   
    /**
     * 过放回复电压
    */
    private byte[] ctrl_field_set_bat_over_dischg_back_volt(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE00B with one 2-byte value.
        byte[] cmd13 = new byte[2 + 5 + param.length + 2];
        cmd13[0] = devaddr;
        cmd13[1] = 0x10;
        cmd13[2] = (byte)0xe0;
        cmd13[3] = (byte)0x0b;
        cmd13[4] = 0x0;
        cmd13[5] = 0x01;
        cmd13[6] = 0x2;
        System.arraycopy(param, 0, cmd13, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd13, 0, cmd13.length - 2))),
                0, cmd13, cmd13.length - 2, 2);
        return cmd13;
    }
   
    /**
     * 欠压
    */
    private byte[] ctrl_field_set_bat_under_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE00C with one 2-byte value.
        byte[] cmd14 = new byte[2 + 5 + param.length + 2];
        cmd14[0] = devaddr;
        cmd14[1] = 0x10;
        cmd14[2] = (byte)0xe0;
        cmd14[3] = (byte)0x0c;
        cmd14[4] = 0x0;
        cmd14[5] = 0x01;
        cmd14[6] = 0x2;
        System.arraycopy(param, 0, cmd14, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd14, 0, cmd14.length - 2))),
                0, cmd14, cmd14.length - 2, 2);
        return cmd14;
    }
   
    /**
     * 电池过放电压
    */
    private byte[] ctrl_field_set_bat_over_dischg_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE00D; the uppercase literal 0x0D has the same value as 0x0d.
        byte[] cmd15 = new byte[2 + 5 + param.length + 2];
        cmd15[0] = devaddr;
        cmd15[1] = 0x10;
        cmd15[2] = (byte)0xe0;
        cmd15[3] = (byte)0x0D;
        cmd15[4] = 0x0;
        cmd15[5] = 0x01;
        cmd15[6] = 0x2;
        System.arraycopy(param, 0, cmd15, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd15, 0, cmd15.length - 2))),
                0, cmd15, cmd15.length - 2, 2);
        return cmd15;
    }
   
    /**
     * 电池放电限制电压
    */
    private byte[] ctrl_field_set_bat_dischg_limit_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE00E, the last of the contiguous 0xE003..0xE00E run of one-register
        // writes. The next builder jumps to 0xE011.
        byte[] cmd16 = new byte[2 + 5 + param.length + 2];
        cmd16[0] = devaddr;
        cmd16[1] = 0x10;
        cmd16[2] = (byte)0xe0;
        cmd16[3] = (byte)0x0E;
        cmd16[4] = 0x0;
        cmd16[5] = 0x01;
        cmd16[6] = 0x2;
        System.arraycopy(param, 0, cmd16, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd16, 0, cmd16.length - 2))),
                0, cmd16, cmd16.length - 2, 2);
        return cmd16;
    }
    
    /**
     * 电池恒充时间
    */
    private byte[] ctrl_field_set_bat_const_chg_time_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE011 with count 1 and byte count 2.
        byte[] cmd17 = new byte[2 + 5 + param.length + 2];
        cmd17[0] = devaddr;
        cmd17[1] = 0x10;
        cmd17[2] = (byte)0xe0;
        cmd17[3] = (byte)0x11;
        cmd17[4] = 0x0;
        cmd17[5] = 0x01;
        cmd17[6] = 0x2;
        System.arraycopy(param, 0, cmd17, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd17, 0, cmd17.length - 2))),
                0, cmd17, cmd17.length - 2, 2);
        return cmd17;
    }
  
  
   /**
     * 电池改善充电时间 
    */
    private byte[] ctrl_field_set_bat_improv_chg_time_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE012, the address ctrl_field_read_bat_improv_chg_time_set reads.
        byte[] cmd18 = new byte[2 + 5 + param.length + 2];
        cmd18[0] = devaddr;
        cmd18[1] = 0x10;
        cmd18[2] = (byte)0xe0;
        cmd18[3] = (byte)0x12;
        cmd18[4] = 0x0;
        cmd18[5] = 0x01;
        cmd18[6] = 0x2;
        System.arraycopy(param, 0, cmd18, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd18, 0, cmd18.length - 2))),
                0, cmd18, cmd18.length - 2, 2);
        return cmd18;
    }
   
    /**
     * 电池恒压恒流充电间隔时间 
    */
    private byte[] ctrl_field_set_bat_constx_chg_gap_time_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE013. The next builder skips 0xE014 and goes to 0xE015.
        byte[] cmd19 = new byte[2 + 5 + param.length + 2];
        cmd19[0] = devaddr;
        cmd19[1] = 0x10;
        cmd19[2] = (byte)0xe0;
        cmd19[3] = (byte)0x13;
        cmd19[4] = 0x0;
        cmd19[5] = 0x01;
        cmd19[6] = 0x2;
        System.arraycopy(param, 0, cmd19, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd19, 0, cmd19.length - 2))),
                0, cmd19, cmd19.length - 2, 2);
        return cmd19;
    }
    
    /**
     * 充电的最高温度
    */
    private byte[] ctrl_field_set_chg_max_temper_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE015, the address ctrl_field_read_chg_max_temper_set reads.
        byte[] cmd20 = new byte[2 + 5 + param.length + 2];
        cmd20[0] = devaddr;
        cmd20[1] = 0x10;
        cmd20[2] = (byte)0xe0;
        cmd20[3] = (byte)0x15;
        cmd20[4] = 0x0;
        cmd20[5] = 0x01;
        cmd20[6] = 0x2;
        System.arraycopy(param, 0, cmd20, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd20, 0, cmd20.length - 2))),
                0, cmd20, cmd20.length - 2, 2);
        return cmd20;
    }
   
    /**
     * 充电最低温度设置 
    */
    private byte[] ctrl_field_set_chg_min_temper_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE016, one register with 2 data bytes.
        byte[] cmd21 = new byte[2 + 5 + param.length + 2];
        cmd21[0] = devaddr;
        cmd21[1] = 0x10;
        cmd21[2] = (byte)0xe0;
        cmd21[3] = (byte)0x16;
        cmd21[4] = 0x0;
        cmd21[5] = 0x01;
        cmd21[6] = 0x2;
        System.arraycopy(param, 0, cmd21, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd21, 0, cmd21.length - 2))),
                0, cmd21, cmd21.length - 2, 2);
        return cmd21;
    }
   
    /**
     * 放电最高温度设置 
    */
    private byte[] ctrl_field_set_dischg_max_temper_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE017, one register with 2 data bytes.
        byte[] cmd22 = new byte[2 + 5 + param.length + 2];
        cmd22[0] = devaddr;
        cmd22[1] = 0x10;
        cmd22[2] = (byte)0xe0;
        cmd22[3] = (byte)0x17;
        cmd22[4] = 0x0;
        cmd22[5] = 0x01;
        cmd22[6] = 0x2;
        System.arraycopy(param, 0, cmd22, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd22, 0, cmd22.length - 2))),
                0, cmd22, cmd22.length - 2, 2);
        return cmd22;
    }
   
    /**
     * 放电最低温度设置 
    */
    private byte[] ctrl_field_set_dischg_min_temper_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE018, one register with 2 data bytes.
        byte[] cmd23 = new byte[2 + 5 + param.length + 2];
        cmd23[0] = devaddr;
        cmd23[1] = 0x10;
        cmd23[2] = (byte)0xe0;
        cmd23[3] = (byte)0x18;
        cmd23[4] = 0x0;
        cmd23[5] = 0x01;
        cmd23[6] = 0x2;
        System.arraycopy(param, 0, cmd23, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd23, 0, cmd23.length - 2))),
                0, cmd23, cmd23.length - 2, 2);
        return cmd23;
    }
   
    /**
     * 电池切换电压设置
    */
    private byte[] ctrl_field_set_bat_switch_dc_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE01B, the address ctrl_field_read_bat_switch_dc_volt_set reads.
        byte[] cmd24 = new byte[2 + 5 + param.length + 2];
        cmd24[0] = devaddr;
        cmd24[1] = 0x10;
        cmd24[2] = (byte)0xe0;
        cmd24[3] = (byte)0x1b;
        cmd24[4] = 0x0;
        cmd24[5] = 0x01;
        cmd24[6] = 0x2;
        System.arraycopy(param, 0, cmd24, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd24, 0, cmd24.length - 2))),
                0, cmd24, cmd24.length - 2, 2);
        return cmd24;
    }
   
   /**
     * 光控电压
    */
    private byte[] ctrl_field_set_light_ctrl_volt_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE01F, the last register covered by the 29-register battery_ctlr_set
        // span.
        byte[] cmd25 = new byte[2 + 5 + param.length + 2];
        cmd25[0] = devaddr;
        cmd25[1] = 0x10;
        cmd25[2] = (byte)0xe0;
        cmd25[3] = (byte)0x1f;
        cmd25[4] = 0x0;
        cmd25[5] = 0x01;
        cmd25[6] = 0x2;
        System.arraycopy(param, 0, cmd25, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd25, 0, cmd25.length - 2))),
                0, cmd25, cmd25.length - 2, 2);
        return cmd25;
    }
   
    /**
     * 智能功率设置
    */
    private byte[] ctrl_field_set_smart_power_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Function-16 write of one register at 0xE021. ctrl_field_set_special_power_ctrl reaches
        // the same address with function 6.
        byte[] cmd26 = new byte[2 + 5 + param.length + 2];
        cmd26[0] = devaddr;
        cmd26[1] = 0x10;
        cmd26[2] = (byte)0xe0;
        cmd26[3] = (byte)0x21;
        cmd26[4] = 0x0;
        cmd26[5] = 0x01;
        cmd26[6] = 0x2;
        System.arraycopy(param, 0, cmd26, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd26, 0, cmd26.length - 2))),
                0, cmd26, cmd26.length - 2, 2);
        return cmd26;
    }
   
    /**
     * 系统电压设置
    */
    private byte[] ctrl_field_set_system_voltaget_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1; the frame differs from
        // ctrl_field_set_smart_power_set only through param.
        byte[] cmd27 = new byte[2 + 5 + param.length + 2];
        cmd27[0] = devaddr;
        cmd27[1] = 0x10;
        cmd27[2] = (byte)0xe0;
        cmd27[3] = (byte)0x21;
        cmd27[4] = 0x0;
        cmd27[5] = 0x01;
        cmd27[6] = 0x2;
        System.arraycopy(param, 0, cmd27, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd27, 0, cmd27.length - 2))),
                0, cmd27, cmd27.length - 2, 2);
        return cmd27;
    }
   
    /**
     * 光检激活
    */
    private byte[] ctrl_field_set_pv_activation_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1 and byte count 2; a 2-byte value is expected.
        byte[] cmd28 = new byte[2 + 5 + param.length + 2];
        cmd28[0] = devaddr;
        cmd28[1] = 0x10;
        cmd28[2] = (byte)0xe0;
        cmd28[3] = (byte)0x21;
        cmd28[4] = 0x0;
        cmd28[5] = 0x01;
        cmd28[6] = 0x2;
        System.arraycopy(param, 0, cmd28, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd28, 0, cmd28.length - 2))),
                0, cmd28, cmd28.length - 2, 2);
        return cmd28;
    }
   
    /**
     * 电瓶类型
    */
    private byte[] ctrl_field_set_type_of_battery(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1 and byte count 2; a 2-byte value is expected.
        byte[] cmd29 = new byte[2 + 5 + param.length + 2];
        cmd29[0] = devaddr;
        cmd29[1] = 0x10;
        cmd29[2] = (byte)0xe0;
        cmd29[3] = (byte)0x21;
        cmd29[4] = 0x0;
        cmd29[5] = 0x01;
        cmd29[6] = 0x2;
        System.arraycopy(param, 0, cmd29, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd29, 0, cmd29.length - 2))),
                0, cmd29, cmd29.length - 2, 2);
        return cmd29;
    }
   
   /**
     * 灯开关
    */
    private byte[] ctrl_field_set_light_on_or_off_set_w(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1 and byte count 2; a 2-byte value is expected.
        byte[] cmd30 = new byte[2 + 5 + param.length + 2];
        cmd30[0] = devaddr;
        cmd30[1] = 0x10;
        cmd30[2] = (byte)0xe0;
        cmd30[3] = (byte)0x21;
        cmd30[4] = 0x0;
        cmd30[5] = 0x01;
        cmd30[6] = 0x2;
        System.arraycopy(param, 0, cmd30, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd30, 0, cmd30.length - 2))),
                0, cmd30, cmd30.length - 2, 2);
        return cmd30;
    }
   
    /**
     * RX口功能设置
    */
    private byte[] ctrl_field_set_rx_port_function_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1 and byte count 2; a 2-byte value is expected.
        byte[] cmd31 = new byte[2 + 5 + param.length + 2];
        cmd31[0] = devaddr;
        cmd31[1] = 0x10;
        cmd31[2] = (byte)0xe0;
        cmd31[3] = (byte)0x21;
        cmd31[4] = 0x0;
        cmd31[5] = 0x01;
        cmd31[6] = 0x2;
        System.arraycopy(param, 0, cmd31, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd31, 0, cmd31.length - 2))),
                0, cmd31, cmd31.length - 2, 2);
        return cmd31;
    }
   
   /**
     * TX口功能设置
    */
    private byte[] ctrl_field_set_tx_port_function_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Writes register 0xE021 with count 1 and byte count 2. ctrlRead has no branch for this
        // key.
        byte[] cmd32 = new byte[2 + 5 + param.length + 2];
        cmd32[0] = devaddr;
        cmd32[1] = 0x10;
        cmd32[2] = (byte)0xe0;
        cmd32[3] = (byte)0x21;
        cmd32[4] = 0x0;
        cmd32[5] = 0x01;
        cmd32[6] = 0x2;
        System.arraycopy(param, 0, cmd32, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd32, 0, cmd32.length - 2))),
                0, cmd32, cmd32.length - 2, 2);
        return cmd32;
    }
    
    /**
     * 机器重置
    */
    private byte[] ctrl_field_set_cmd_machine_reset(String pn, byte devaddr, String field, byte[] param)
    {
        // Function-16 write of one register at 0xDF01; (byte)0xffffffdf is the byte 0xDF.
        byte[] cmd33 = new byte[2 + 5 + param.length + 2];
        cmd33[0] = devaddr;
        cmd33[1] = 0x10;
        cmd33[2] = (byte)0xffffffdf;
        cmd33[3] = (byte)0x01;
        cmd33[4] = 0x0;
        cmd33[5] = 0x01;
        cmd33[6] = 0x2;
        System.arraycopy(param, 0, cmd33, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd33, 0, cmd33.length - 2))),
                0, cmd33, cmd33.length - 2, 2);
        return cmd33;
    }
   
   
   /**
     * 测试模式设置功率
    */
    private byte[] ctrl_field_set_test_mode_power_set(String pn, byte devaddr, String field, byte[] param)
    {
        // Function-6 write to 0xDF0A, the first register of the two-register block that
        // ctrl_field_set_sweath_ctlr_set writes with function 16. A 2-byte param gives an 8-byte
        // frame.
        byte[] cmd34 = new byte[4 + param.length + 2];
        cmd34[0] = devaddr;
        cmd34[1] = 0x06;
        // The low byte of the int literal, 0xDF, forms the high half of the register address.
        cmd34[2] = (byte)0xffffffdf;
        cmd34[3] = 0x0a;
        System.arraycopy(param, 0, cmd34, 4, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd34, 0, cmd34.length - 2))),
                0, cmd34, cmd34.length - 2, 2);
        return cmd34;
    }
   
   
   /**
     * 测试模式时间
    */
    private byte[] ctrl_field_set_test_mode_time_set(String pn, byte devaddr, String field, byte[] param)
    {
        // One-register function-16 write to 0xDF0B, the second register of the switch_ctrl_set
        // pair.
        byte[] cmd35 = new byte[2 + 5 + param.length + 2];
        cmd35[0] = devaddr;
        cmd35[1] = 0x10;
        cmd35[2] = (byte)0xffffffdf;
        cmd35[3] = (byte)0x0b;
        cmd35[4] = 0x0;
        cmd35[5] = 0x01;
        cmd35[6] = 0x2;
        System.arraycopy(param, 0, cmd35, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd35, 0, cmd35.length - 2))),
                0, cmd35, cmd35.length - 2, 2);
        return cmd35;
    }
   
   
   /**
     * 直流开关控制
    */
    private byte[] ctrl_field_set_cmd_switch_dc_set(String pn, byte devaddr, String field, byte[] param)
    {
        // One-register function-16 write to 0xDF0C, which lies outside the four poll blocks.
        byte[] cmd36 = new byte[2 + 5 + param.length + 2];
        cmd36[0] = devaddr;
        cmd36[1] = 0x10;
        cmd36[2] = (byte)0xffffffdf;
        cmd36[3] = (byte)0x0c;
        cmd36[4] = 0x0;
        cmd36[5] = 0x01;
        cmd36[6] = 0x2;
        System.arraycopy(param, 0, cmd36, 7, param.length);
        System.arraycopy(
        		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd36, 0, cmd36.length - 2))),
                0, cmd36, cmd36.length - 2, 2);
        return cmd36;
    }
  
  /**
    * led电流控制w
   */
   private byte[] ctrl_field_set_led_curr_set_w(String pn, byte devaddr, String field, byte[] param)
   {
       // One-register write to 0xE08D, which is also the first register of the 39-register
       // light_ctlr_set block.
       byte[] cmd37 = new byte[2 + 5 + param.length + 2];
       cmd37[0] = devaddr;
       cmd37[1] = 0x10;
       cmd37[2] = (byte)0xe0;
       // (byte)0xffffff8d is the byte 0x8D, making the address 0xE08D. The same cast pattern
       // supplies each low address byte from here up to 0xE0B3.
       cmd37[3] = (byte)0xffffff8d;
       cmd37[4] = 0x0;
       cmd37[5] = 0x01;
       cmd37[6] = 0x2;
       System.arraycopy(param, 0, cmd37, 7, param.length);
       System.arraycopy(
       		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd37, 0, cmd37.length - 2))),
               0, cmd37, cmd37.length - 2, 2);
       return cmd37;
   }
   
   
   /**
    * 自动功率设置w
      */
      private byte[] ctrl_field_set_atuo_power_set_w(String pn, byte devaddr, String field, byte[] param)
      {
          // Writes register 0xE08E, the address ctrl_field_read_atuo_power_set_w reads.
          byte[] cmd38 = new byte[2 + 5 + param.length + 2];
          cmd38[0] = devaddr;
          cmd38[1] = 0x10;
          cmd38[2] = (byte)0xe0;
          cmd38[3] = (byte)0xffffff8e;
          cmd38[4] = 0x0;
          cmd38[5] = 0x01;
          cmd38[6] = 0x2;
          System.arraycopy(param, 0, cmd38, 7, param.length);
          System.arraycopy(
          		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd38, 0, cmd38.length - 2))),
                  0, cmd38, cmd38.length - 2, 2);
          return cmd38;
      }
   
      /**
      * 光控制延时
        */
        private byte[] ctrl_field_set_light_ctrl_delay_time_set(String pn, byte devaddr, String field, byte[] param)
        {
            // Writes register 0xE08F, the address ctrl_field_read_light_ctrl_delay_time_set reads.
            byte[] cmd39 = new byte[2 + 5 + param.length + 2];
            cmd39[0] = devaddr;
            cmd39[1] = 0x10;
            cmd39[2] = (byte)0xe0;
            cmd39[3] = (byte)0xffffff8f;
            cmd39[4] = 0x0;
            cmd39[5] = 0x01;
            cmd39[6] = 0x2;
            System.arraycopy(param, 0, cmd39, 7, param.length);
            System.arraycopy(
            		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd39, 0, cmd39.length - 2))),
                    0, cmd39, cmd39.length - 2, 2);
            return cmd39;
        }
     /**
    * 传感器延时
       */
       private byte[] ctrl_field_set_sensor_delay_time_set(String pn, byte devaddr, String field, byte[] param)
       {
           // Writes register 0xE090; the cast of 0xffffff90 yields the byte 0x90.
           byte[] cmd40 = new byte[2 + 5 + param.length + 2];
           cmd40[0] = devaddr;
           cmd40[1] = 0x10;
           cmd40[2] = (byte)0xe0;
           cmd40[3] = (byte)0xffffff90;
           cmd40[4] = 0x0;
           cmd40[5] = 0x01;
           cmd40[6] = 0x2;
           System.arraycopy(param, 0, cmd40, 7, param.length);
           System.arraycopy(
           		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd40, 0, cmd40.length - 2))),
                   0, cmd40, cmd40.length - 2, 2);
           return cmd40;
       }
    
       /**
      * 感测距离
         */
         private byte[] ctrl_field_set_sensor_distance_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Writes register 0xE091, the last register before the nine load-time groups.
             byte[] cmd41 = new byte[2 + 5 + param.length + 2];
             cmd41[0] = devaddr;
             cmd41[1] = 0x10;
             cmd41[2] = (byte)0xe0;
             cmd41[3] = (byte)0xffffff91;
             cmd41[4] = 0x0;
             cmd41[5] = 0x01;
             cmd41[6] = 0x2;
             System.arraycopy(param, 0, cmd41, 7, param.length);
             System.arraycopy(
             		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd41, 0, cmd41.length - 2))),
                     0, cmd41, cmd41.length - 2, 2);
             return cmd41;
         }
        /**
       * 负载时间1
          */
          private byte[] ctrl_field_set_load_time_1_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 1 time register 0xE092. Each of the nine groups takes three consecutive
              // registers (time, sensor-on, sensor-off), so group n's time register is 0xE092 + 3
              // × (n - 1); for example, group 5 is 0xE092 + 12 = 0xE09E.
              byte[] cmd42 = new byte[2 + 5 + param.length + 2];
              cmd42[0] = devaddr;
              cmd42[1] = 0x10;
              cmd42[2] = (byte)0xe0;
              cmd42[3] = (byte)0xffffff92;
              cmd42[4] = 0x0;
              cmd42[5] = 0x01;
              cmd42[6] = 0x2;
              System.arraycopy(param, 0, cmd42, 7, param.length);
              System.arraycopy(
              		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd42, 0, cmd42.length - 2))),
                      0, cmd42, cmd42.length - 2, 2);
              return cmd42;
          }
      /**
     * 传感器开启时的功率设置
        */
        private byte[] ctrl_field_set_load_sensor_on_power_1_set(String pn, byte devaddr, String field, byte[] param)
        {
            // 0xE093 is group 1's time register plus one.
            byte[] cmd43 = new byte[2 + 5 + param.length + 2];
            cmd43[0] = devaddr;
            cmd43[1] = 0x10;
            cmd43[2] = (byte)0xe0;
            cmd43[3] = (byte)0xffffff93;
            cmd43[4] = 0x0;
            cmd43[5] = 0x01;
            cmd43[6] = 0x2;
            System.arraycopy(param, 0, cmd43, 7, param.length);
            System.arraycopy(
            		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd43, 0, cmd43.length - 2))),
                    0, cmd43, cmd43.length - 2, 2);
            return cmd43;
        }
       /**
      * 传感器关闭时的功率设置
         */
         private byte[] ctrl_field_set_load_sensor_off_power_1_set(String pn, byte devaddr, String field, byte[] param)
         {
             // 0xE094 is group 1's time register plus two, which closes group 1.
             byte[] cmd44 = new byte[2 + 5 + param.length + 2];
             cmd44[0] = devaddr;
             cmd44[1] = 0x10;
             cmd44[2] = (byte)0xe0;
             cmd44[3] = (byte)0xffffff94;
             cmd44[4] = 0x0;
             cmd44[5] = 0x01;
             cmd44[6] = 0x2;
             System.arraycopy(param, 0, cmd44, 7, param.length);
             System.arraycopy(
             		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd44, 0, cmd44.length - 2))),
                     0, cmd44, cmd44.length - 2, 2);
             return cmd44;
         }
        /**
       * 负载时间2设置
          */
          private byte[] ctrl_field_set_load_time_2_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 2 time register, 0xE092 + 3 = 0xE095.
              byte[] cmd45 = new byte[2 + 5 + param.length + 2];
              cmd45[0] = devaddr;
              cmd45[1] = 0x10;
              cmd45[2] = (byte)0xe0;
              cmd45[3] = (byte)0xffffff95;
              cmd45[4] = 0x0;
              cmd45[5] = 0x01;
              cmd45[6] = 0x2;
              System.arraycopy(param, 0, cmd45, 7, param.length);
              System.arraycopy(
              		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd45, 0, cmd45.length - 2))),
                      0, cmd45, cmd45.length - 2, 2);
              return cmd45;
          }
        /**
       * 传感器开启时的功率设置2
          */
          private byte[] ctrl_field_set_load_sensor_on_power_2_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 2 sensor-on register, 0xE096.
              byte[] cmd46 = new byte[2 + 5 + param.length + 2];
              cmd46[0] = devaddr;
              cmd46[1] = 0x10;
              cmd46[2] = (byte)0xe0;
              cmd46[3] = (byte)0xffffff96;
              cmd46[4] = 0x0;
              cmd46[5] = 0x01;
              cmd46[6] = 0x2;
              System.arraycopy(param, 0, cmd46, 7, param.length);
              System.arraycopy(
              		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd46, 0, cmd46.length - 2))),
                      0, cmd46, cmd46.length - 2, 2);
              return cmd46;
          }
        /**
       * 传感器关闭时的功率设置2
          */
          private byte[] ctrl_field_set_load_sensor_off_power_2_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 2 sensor-off register, 0xE097.
              byte[] cmd47 = new byte[2 + 5 + param.length + 2];
              cmd47[0] = devaddr;
              cmd47[1] = 0x10;
              cmd47[2] = (byte)0xe0;
              cmd47[3] = (byte)0xffffff97;
              cmd47[4] = 0x0;
              cmd47[5] = 0x01;
              cmd47[6] = 0x2;
              System.arraycopy(param, 0, cmd47, 7, param.length);
              System.arraycopy(
            		Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd47, 0, cmd47.length - 2))),
                      0, cmd47, cmd47.length - 2, 2);
              return cmd47;
          }
          
         /**
        * 负载时间3设置
           */
           private byte[] ctrl_field_set_load_time_3_set(String pn, byte devaddr, String field, byte[] param)
           {
               // Group 3 time register, 0xE092 + 6 = 0xE098.
               byte[] cmd48= new byte[2 + 5 + param.length + 2];
               cmd48[0] = devaddr;
               cmd48[1] = 0x10;
               cmd48[2] = (byte)0xe0;
               cmd48[3] = (byte)0xffffff98;
               cmd48[4] = 0x0;
               cmd48[5] = 0x01;
               cmd48[6] = 0x2;
               System.arraycopy(param, 0, cmd48, 7, param.length);
               System.arraycopy(
            		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd48, 0, cmd48.length - 2))),
                       0, cmd48, cmd48.length - 2, 2);
               return cmd48;
           }
         /**
        * 传感器开启时的功率设置3
           */
           private byte[] ctrl_field_set_load_sensor_on_power_3_set(String pn, byte devaddr, String field, byte[] param)
           {
               // Group 3 sensor-on register, 0xE099.
               byte[] cmd49 = new byte[2 + 5 + param.length + 2];
               cmd49[0] = devaddr;
               cmd49[1] = 0x10;
               cmd49[2] = (byte)0xe0;
               cmd49[3] = (byte)0xffffff99;
               cmd49[4] = 0x0;
               cmd49[5] = 0x01;
               cmd49[6] = 0x2;
               System.arraycopy(param, 0, cmd49, 7, param.length);
               System.arraycopy(
            		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd49, 0, cmd49.length - 2))),
                       0, cmd49, cmd49.length - 2, 2);
               return cmd49;
           }
         /**
        * 传感器关闭时的功率设置3
           */
           private byte[] ctrl_field_set_load_sensor_off_power_3_set(String pn, byte devaddr, String field, byte[] param)
           {
               // Group 3 sensor-off register, 0xE09A.
               byte[] cmd50= new byte[2 + 5 + param.length + 2];
               cmd50[0] = devaddr;
               cmd50[1] = 0x10;
               cmd50[2] = (byte)0xe0;
               cmd50[3] = (byte)0xffffff9a;
               cmd50[4] = 0x0;
               cmd50[5] = 0x01;
               cmd50[6] = 0x2;
               System.arraycopy(param, 0, cmd50, 7, param.length);
               System.arraycopy(
            		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd50, 0, cmd50.length - 2))),
                       0, cmd50, cmd50.length - 2, 2);
               return cmd50;
           }
          /**
         * 负载时间4设置
            */
            private byte[] ctrl_field_set_load_time_4_set(String pn, byte devaddr, String field, byte[] param)
            {
                // Group 4 time register, 0xE092 + 9 = 0xE09B.
                byte[] cmd51= new byte[2 + 5 + param.length + 2];
                cmd51[0] = devaddr;
                cmd51[1] = 0x10;
                cmd51[2] = (byte)0xe0;
                cmd51[3] = (byte)0xffffff9b;
                cmd51[4] = 0x0;
                cmd51[5] = 0x01;
                cmd51[6] = 0x2;
                System.arraycopy(param, 0, cmd51, 7, param.length);
                System.arraycopy(
             		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd51, 0, cmd51.length - 2))),
                        0, cmd51, cmd51.length - 2, 2);
                return cmd51;
            }
          /**
         * 传感器开启时的功率设置4
            */
            private byte[] ctrl_field_set_load_sensor_on_power_4_set(String pn, byte devaddr, String field, byte[] param)
            {
                // Group 4 sensor-on register, 0xE09C.
                byte[] cmd52= new byte[2 + 5 + param.length + 2];
                cmd52[0] = devaddr;
                cmd52[1] = 0x10;
                cmd52[2] = (byte)0xe0;
                cmd52[3] = (byte)0xffffff9c;
                cmd52[4] = 0x0;
                cmd52[5] = 0x01;
                cmd52[6] = 0x2;
                System.arraycopy(param, 0, cmd52, 7, param.length);
                System.arraycopy(
             		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd52, 0, cmd52.length - 2))),
                        0, cmd52, cmd52.length - 2, 2);
                return cmd52;
            }
       /**
      * 传感器关闭时的功率设置4
         */
         private byte[] ctrl_field_set_load_sensor_off_power_4_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 4 sensor-off register, 0xE09D.
             byte[] cmd53= new byte[2 + 5 + param.length + 2];
             cmd53[0] = devaddr;
             cmd53[1] = 0x10;
             cmd53[2] = (byte)0xe0;
             cmd53[3] = (byte)0xffffff9d;
             cmd53[4] = 0x0;
             cmd53[5] = 0x01;
             cmd53[6] = 0x2;
             System.arraycopy(param, 0, cmd53, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd53, 0, cmd53.length - 2))),
                     0, cmd53, cmd53.length - 2, 2);
             return cmd53;
         }
        /**
       * 负载时间5设置
          */
          private byte[] ctrl_field_set_load_time_5_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 5 time register, 0xE092 + 12 = 0xE09E.
              byte[] cmd54= new byte[2 + 5 + param.length + 2];
              cmd54[0] = devaddr;
              cmd54[1] = 0x10;
              cmd54[2] = (byte)0xe0;
              cmd54[3] = (byte)0xffffff9e;
              cmd54[4] = 0x0;
              cmd54[5] = 0x01;
              cmd54[6] = 0x2;
              System.arraycopy(param, 0, cmd54, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd54, 0, cmd54.length - 2))),
                   0, cmd54, cmd54.length - 2, 2);
              return cmd54;
          }
        /**
       * 传感器开启时的功率设置5
          */
          private byte[] ctrl_field_set_load_sensor_on_power_5_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 5 sensor-on register, 0xE09F.
              byte[] cmd55= new byte[2 + 5 + param.length + 2];
              cmd55[0] = devaddr;
              cmd55[1] = 0x10;
              cmd55[2] = (byte)0xe0;
              cmd55[3] = (byte)0xffffff9f;
              cmd55[4] = 0x0;
              cmd55[5] = 0x01;
              cmd55[6] = 0x2;
              System.arraycopy(param, 0, cmd55, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd55, 0, cmd55.length - 2))),
                   0, cmd55, cmd55.length - 2, 2);
              return cmd55;
          }
       /**
      * 传感器关闭时的功率设置5
         */
         private byte[] ctrl_field_set_load_sensor_off_power_5_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 5 sensor-off register, 0xE0A0; the cast of 0xffffffa0 yields 0xA0.
             byte[] cmd56= new byte[2 + 5 + param.length + 2];
             cmd56[0] = devaddr;
             cmd56[1] = 0x10;
             cmd56[2] = (byte)0xe0;
             cmd56[3] = (byte)0xffffffa0;
             cmd56[4] = 0x0;
             cmd56[5] = 0x01;
             cmd56[6] = 0x2;
             System.arraycopy(param, 0, cmd56, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd56, 0, cmd56.length - 2))),
                   0, cmd56, cmd56.length - 2, 2);
             return cmd56;
         }
       /**
      * 负载时间6设置
         */
         private byte[] ctrl_field_set_load_time_6_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 6 time register, 0xE092 + 15 = 0xE0A1.
             byte[] cmd57= new byte[2 + 5 + param.length + 2];
             cmd57[0] = devaddr;
             cmd57[1] = 0x10;
             cmd57[2] = (byte)0xe0;
             cmd57[3] = (byte)0xffffffa1;
             cmd57[4] = 0x0;
             cmd57[5] = 0x01;
             cmd57[6] = 0x2;
             System.arraycopy(param, 0, cmd57, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd57, 0, cmd57.length - 2))),
                   0, cmd57, cmd57.length - 2, 2);
             return cmd57;
         }
       /**
      * 传感器开启时的功率设置6
         */
         private byte[] ctrl_field_set_load_sensor_on_power_6_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 6 sensor-on register, 0xE0A2.
             byte[] cmd58= new byte[2 + 5 + param.length + 2];
             cmd58[0] = devaddr;
             cmd58[1] = 0x10;
             cmd58[2] = (byte)0xe0;
             cmd58[3] = (byte)0xffffffa2;
             cmd58[4] = 0x0;
             cmd58[5] = 0x01;
             cmd58[6] = 0x2;
             System.arraycopy(param, 0, cmd58, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd58, 0, cmd58.length - 2))),
                   0, cmd58, cmd58.length - 2, 2);
             return cmd58;
         }
       /**
      * 传感器关闭时的功率设置6
         */
         private byte[] ctrl_field_set_load_sensor_off_power_6_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 6 sensor-off register, 0xE0A3.
             byte[] cmd59= new byte[2 + 5 + param.length + 2];
             cmd59[0] = devaddr;
             cmd59[1] = 0x10;
             cmd59[2] = (byte)0xe0;
             cmd59[3] = (byte)0xffffffa3;
             cmd59[4] = 0x0;
             cmd59[5] = 0x01;
             cmd59[6] = 0x2;
             System.arraycopy(param, 0, cmd59, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd59, 0, cmd59.length - 2))),
                   0, cmd59, cmd59.length - 2, 2);
             return cmd59;
         }
        /**
       * 负载时间7设置
          */
          private byte[] ctrl_field_set_load_time_7_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 7 time register, 0xE092 + 18 = 0xE0A4.
              byte[] cmd60= new byte[2 + 5 + param.length + 2];
              cmd60[0] = devaddr;
              cmd60[1] = 0x10;
              cmd60[2] = (byte)0xe0;
              cmd60[3] = (byte)0xffffffa4;
              cmd60[4] = 0x0;
              cmd60[5] = 0x01;
              cmd60[6] = 0x2;
              System.arraycopy(param, 0, cmd60, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd60, 0, cmd60.length - 2))),
                   0, cmd60, cmd60.length - 2, 2);
              return cmd60;
          }
        /**
       * 传感器开启时的功率设置7
          */
          private byte[] ctrl_field_set_load_sensor_on_power_7_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 7 sensor-on register, 0xE0A5.
              byte[] cmd61= new byte[2 + 5 + param.length + 2];
              cmd61[0] = devaddr;
              cmd61[1] = 0x10;
              cmd61[2] = (byte)0xe0;
              cmd61[3] = (byte)0xffffffa5;
              cmd61[4] = 0x0;
              cmd61[5] = 0x01;
              cmd61[6] = 0x2;
              System.arraycopy(param, 0, cmd61, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd61, 0, cmd61.length - 2))),
                   0, cmd61, cmd61.length - 2, 2);
              return cmd61;
          }
       /**
      * 传感器关闭时的功率设置7
         */
         private byte[] ctrl_field_set_load_sensor_off_power_7_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 7 sensor-off register, 0xE0A6.
             byte[] cmd62= new byte[2 + 5 + param.length + 2];
             cmd62[0] = devaddr;
             cmd62[1] = 0x10;
             cmd62[2] = (byte)0xe0;
             cmd62[3] = (byte)0xffffffa6;
             cmd62[4] = 0x0;
             cmd62[5] = 0x01;
             cmd62[6] = 0x2;
             System.arraycopy(param, 0, cmd62, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd62, 0, cmd62.length - 2))),
                   0, cmd62, cmd62.length - 2, 2);
             return cmd62;
         }
        /**
       * 负载时间8设置
          */
          private byte[] ctrl_field_set_load_time_8_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 8 time register, 0xE092 + 21 = 0xE0A7.
              byte[] cmd63= new byte[2 + 5 + param.length + 2];
              cmd63[0] = devaddr;
              cmd63[1] = 0x10;
              cmd63[2] = (byte)0xe0;
              cmd63[3] = (byte)0xffffffa7;
              cmd63[4] = 0x0;
              cmd63[5] = 0x01;
              cmd63[6] = 0x2;
              System.arraycopy(param, 0, cmd63, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd63, 0, cmd63.length - 2))),
                   0, cmd63, cmd63.length - 2, 2);
              return cmd63;
          }
        /**
       * 传感器开启时的功率设置8
          */
          private byte[] ctrl_field_set_load_sensor_on_power_8_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 8 sensor-on register, 0xE0A8.
              byte[] cmd64= new byte[2 + 5 + param.length + 2];
              cmd64[0] = devaddr;
              cmd64[1] = 0x10;
              cmd64[2] = (byte)0xe0;
              cmd64[3] = (byte)0xffffffa8;
              cmd64[4] = 0x0;
              cmd64[5] = 0x01;
              cmd64[6] = 0x2;
              System.arraycopy(param, 0, cmd64, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd64, 0, cmd64.length - 2))),
                   0, cmd64, cmd64.length - 2, 2);
              return cmd64;
          }
       /**
      * 传感器关闭时的功率设置8
         */
         private byte[] ctrl_field_set_load_sensor_off_power_8_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 8 sensor-off register, 0xE0A9.
             byte[] cmd65= new byte[2 + 5 + param.length + 2];
             cmd65[0] = devaddr;
             cmd65[1] = 0x10;
             cmd65[2] = (byte)0xe0;
             cmd65[3] = (byte)0xffffffa9;
             cmd65[4] = 0x0;
             cmd65[5] = 0x01;
             cmd65[6] = 0x2;
             System.arraycopy(param, 0, cmd65, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd65, 0, cmd65.length - 2))),
                   0, cmd65, cmd65.length - 2, 2);
             return cmd65;
         }
        /**
       * 负载时间9设置
          */
          private byte[] ctrl_field_set_load_time_9(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 9 time register, 0xE092 + 24 = 0xE0AA. fieldCtrl reaches it through
              // load_time_9_set.
              byte[] cmd66= new byte[2 + 5 + param.length + 2];
              cmd66[0] = devaddr;
              cmd66[1] = 0x10;
              cmd66[2] = (byte)0xe0;
              cmd66[3] = (byte)0xffffffaa;
              cmd66[4] = 0x0;
              cmd66[5] = 0x01;
              cmd66[6] = 0x2;
              System.arraycopy(param, 0, cmd66, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd66, 0, cmd66.length - 2))),
                   0, cmd66, cmd66.length - 2, 2);
              return cmd66;
          }
        /**
       * 传感器开启时的功率设置9
          */
          private byte[] ctrl_field_set_load_sensor_on_power_9_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Group 9 sensor-on register, 0xE0AB.
              byte[] cmd67= new byte[2 + 5 + param.length + 2];
              cmd67[0] = devaddr;
              cmd67[1] = 0x10;
              cmd67[2] = (byte)0xe0;
              cmd67[3] = (byte)0xffffffab;
              cmd67[4] = 0x0;
              cmd67[5] = 0x01;
              cmd67[6] = 0x2;
              System.arraycopy(param, 0, cmd67, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd67, 0, cmd67.length - 2))),
                   0, cmd67, cmd67.length - 2, 2);
              return cmd67;
          }
       /**
      * 传感器关闭时的功率设置9
         */
         private byte[] ctrl_field_set_load_sensor_off_power_9_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Group 9 sensor-off register, 0xE0AC, the last of the nine groups.
             byte[] cmd68= new byte[2 + 5 + param.length + 2];
             cmd68[0] = devaddr;
             cmd68[1] = 0x10;
             cmd68[2] = (byte)0xe0;
             cmd68[3] = (byte)0xffffffac;
             cmd68[4] = 0x0;
             cmd68[5] = 0x01;
             cmd68[6] = 0x2;
             System.arraycopy(param, 0, cmd68, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd68, 0, cmd68.length - 2))),
                   0, cmd68, cmd68.length - 2, 2);
             return cmd68;
         }
        /**
       * 早亮时间设置
          */
          private byte[] ctrl_field_set_load_morning_light_time_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Writes register 0xE0AD, the first of the three registers right after group 9.
              byte[] cmd69= new byte[2 + 5 + param.length + 2];
              cmd69[0] = devaddr;
              cmd69[1] = 0x10;
              cmd69[2] = (byte)0xe0;
              cmd69[3] = (byte)0xffffffad;
              cmd69[4] = 0x0;
              cmd69[5] = 0x01;
              cmd69[6] = 0x2;
              System.arraycopy(param, 0, cmd69, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd69, 0, cmd69.length - 2))),
                   0, cmd69, cmd69.length - 2, 2);
              return cmd69;
          }
        /**
       * 早亮感应开启时的功率设置
          */
          private byte[] ctrl_field_set_load_morn_light_sensor_on_power_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Writes register 0xE0AE, the address
              // ctrl_field_read_load_morn_light_sensor_on_power_set reads.
              byte[] cmd70= new byte[2 + 5 + param.length + 2];
              cmd70[0] = devaddr;
              cmd70[1] = 0x10;
              cmd70[2] = (byte)0xe0;
              cmd70[3] = (byte)0xffffffae;
              cmd70[4] = 0x0;
              cmd70[5] = 0x01;
              cmd70[6] = 0x2;
              System.arraycopy(param, 0, cmd70, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd70, 0, cmd70.length - 2))),
                   0, cmd70, cmd70.length - 2, 2);
              return cmd70;
          }
       /**
      * 早亮感应关闭时的功率设置
         */
         private byte[] ctrl_field_set_load_morn_light_sensor_off_power_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Writes register 0xE0AF, the address
             // ctrl_field_read_load_morn_light_sensor_off_power_set reads.
             byte[] cmd71= new byte[2 + 5 + param.length + 2];
             cmd71[0] = devaddr;
             cmd71[1] = 0x10;
             cmd71[2] = (byte)0xe0;
             cmd71[3] = (byte)0xffffffaf;
             cmd71[4] = 0x0;
             cmd71[5] = 0x01;
             cmd71[6] = 0x2;
             System.arraycopy(param, 0, cmd71, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd71, 0, cmd71.length - 2))),
                   0, cmd71, cmd71.length - 2, 2);
             return cmd71;
         }
        /**
       * 开启电池电压
          */
          private byte[] ctrl_field_set_auto_power_start_user1_volt_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Writes register 0xE0B0, the address
              // ctrl_field_read_auto_power_start_user1_volt_set reads.
              byte[] cmd72= new byte[2 + 5 + param.length + 2];
              cmd72[0] = devaddr;
              cmd72[1] = 0x10;
              cmd72[2] = (byte)0xe0;
              cmd72[3] = (byte)0xffffffb0;
              cmd72[4] = 0x0;
              cmd72[5] = 0x01;
              cmd72[6] = 0x2;
              System.arraycopy(param, 0, cmd72, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd72, 0, cmd72.length - 2))),
                   0, cmd72, cmd72.length - 2, 2);
              return cmd72;
          }
       /**
      * 关闭电池电压
         */
         private byte[] ctrl_field_set_auto_power_stop_user1_volt_set(String pn, byte devaddr, String field, byte[] param)
         {
             // Writes register 0xE0B1, the address ctrl_field_read_auto_power_stop_user1_volt_set
             // reads.
             byte[] cmd73= new byte[2 + 5 + param.length + 2];
             cmd73[0] = devaddr;
             cmd73[1] = 0x10;
             cmd73[2] = (byte)0xe0;
             cmd73[3] = (byte)0xffffffb1;
             cmd73[4] = 0x0;
             cmd73[5] = 0x01;
             cmd73[6] = 0x2;
             System.arraycopy(param, 0, cmd73, 7, param.length);
             System.arraycopy(
          		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd73, 0, cmd73.length - 2))),
                   0, cmd73, cmd73.length - 2, 2);
             return cmd73;
         }
        /**
       * 关闭电流设置
          */
          private byte[] ctrl_field_set_auto_power_stop_user1_curr_set(String pn, byte devaddr, String field, byte[] param)
          {
              // Writes register 0xE0B3. 0xE0B2 has no single-register builder, and this address is
              // the last one the light_ctlr_set block covers.
              byte[] cmd74= new byte[2 + 5 + param.length + 2];
              cmd74[0] = devaddr;
              cmd74[1] = 0x10;
              cmd74[2] = (byte)0xe0;
              cmd74[3] = (byte)0xffffffb3;
              cmd74[4] = 0x0;
              cmd74[5] = 0x01;
              cmd74[6] = 0x2;
              System.arraycopy(param, 0, cmd74, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd74, 0, cmd74.length - 2))),
                   0, cmd74, cmd74.length - 2, 2);
              return cmd74;
          }
       
       
       /**
       * 全部可选项
          */
          private byte[] ctrl_field_set_all_optionalt(String pn, byte devaddr, String field, byte[] param)
          {
              // Bulk function-16 write of 39 registers from 0xE08D. Since 0xE08D + 38 = 0xE0B3, it
              // spans every single-register setting from led_curr_set_w through
              // auto_power_stop_user1_curr_set, including 0xE0B2.
              byte[] cmd74 = new byte[2 + 5 + param.length + 2];
              cmd74[0] = devaddr;
              cmd74[1] = 0x10;
              cmd74[2] = (byte)0xe0;
              cmd74[3] = (byte)0xffffff8d;
              cmd74[4] = 0x0;
              // 0x27 = 39 registers and 78 = 39 × 2 data bytes. param must be 78 bytes, which
              // gives 2 + 5 + 78 + 2 = 87 bytes.
              cmd74[5] = 0x27;
              cmd74[6] = 78;
              System.arraycopy(param, 0, cmd74, 7, param.length);
              System.arraycopy(
           		   Net.short2byte(Net.h2l_short(CalmetoCollector.crc(cmd74, 0, cmd74.length - 2))),
                   0, cmd74, cmd74.length - 2, 2);
              return cmd74;
          }
          
    /**
     * Turns a setting key into one function-3 read request for devaddr; the device's reply is not
     * handled here. An unknown or null key logs an error and returns null. pn and field reach the
     * builders, but only devaddr, the start register and the register count shape the frame.
     */
    @Override
    public byte[] ctrlRead(String pn, byte devaddr, String field)
    {
        byte[] data = null;

        // Keys mostly mirror fieldCtrl, with some differences. 0xE007 is read under
        // bat_chg_const_set but written under bat_const_volt_set. bat_rate_cap and charging_status
        // exist only here. tx_port_function_set, switch_ctrl_set and special_power_ctrl have no
        // read branch.
        if ("device_address_set".equals(field)) data = ctrl_field_read_device_address_set(pn, devaddr, field);
        else if ("bat_rate_volt_set".equals(field)) data = ctrl_field_read_bat_rate_volt_set(pn, devaddr, field);
        else if ("bat_type_set_w".equals(field)) data = ctrl_field_read_bat_type_set_w(pn, devaddr, field);
        else if ("bat_over_volt_set".equals(field)) data = ctrl_field_read_bat_over_volt_set(pn, devaddr, field);
        else if ("bat_chg_limit_volt_set".equals(field)) data = ctrl_field_read_bat_chg_limit_volt_set(pn, devaddr, field);
        else if ("bat_chg_const_set".equals(field)) data = ctrl_field_read_bat_chg_const_set(pn, devaddr, field);
        else if ("bat_improv_chg_volt_set".equals(field)) data = ctrl_field_read_bat_improv_chg_volt_set(pn, devaddr, field);
        else if ("bat_float_fhg_volt_set".equals(field)) data = ctrl_field_read_bat_float_fhg_volt_set(pn, devaddr, field);
        else if ("bat_improv_chg_back_volt_set".equals(field)) data = ctrl_field_read_bat_improv_chg_back_volt_set(pn, devaddr, field);
        else if ("bat_over_dischg_back_volt".equals(field)) data = ctrl_field_read_bat_over_dischg_back_volt(pn, devaddr, field);
        else if ("bat_under_volt_set".equals(field)) data = ctrl_field_read_bat_under_volt_set(pn, devaddr, field);
        else if ("bat_over_dischg_volt_set".equals(field)) data = ctrl_field_read_bat_over_dischg_volt_set(pn, devaddr, field);
        else if ("bat_dischg_limit_volt_set".equals(field)) data = ctrl_field_read_bat_dischg_limit_volt_set(pn, devaddr, field);
        else if ("bat_const_chg_time_set".equals(field)) data = ctrl_field_read_bat_const_chg_time_set(pn, devaddr, field);
        else if ("bat_improv_chg_time_set".equals(field)) data = ctrl_field_read_bat_improv_chg_time_set(pn, devaddr, field);
        else if ("bat_constx_chg_gap_time_set".equals(field)) data = ctrl_field_read_bat_constx_chg_gap_time_set(pn, devaddr, field);
        else if ("chg_max_temper_set".equals(field)) data = ctrl_field_read_chg_max_temper_set(pn, devaddr, field);
        else if ("chg_min_temper_set".equals(field)) data = ctrl_field_read_chg_min_temper_set(pn, devaddr, field);
        else if ("dischg_max_temper_set".equals(field)) data = ctrl_field_read_dischg_max_temper_set(pn, devaddr, field);
        else if ("dischg_min_temper_set".equals(field)) data = ctrl_field_read_dischg_min_temper_set(pn, devaddr, field);
        else if ("bat_switch_dc_volt_set".equals(field)) data = ctrl_field_read_bat_switch_dc_volt_set(pn, devaddr, field);
        else if ("light_ctrl_volt_set".equals(field)) data = ctrl_field_read_light_ctrl_volt_set(pn, devaddr, field);
        else if ("smart_power_set".equals(field)) data = ctrl_field_read_smart_power_set(pn, devaddr, field);
        else if ("system_voltaget_set".equals(field)) data = ctrl_field_read_system_voltaget_set(pn, devaddr, field);
        else if ("pv_activation_set".equals(field)) data = ctrl_field_read_pv_activation_set(pn, devaddr, field);
        else if ("type_of_battery_set".equals(field)) data = ctrl_field_read_type_of_battery(pn, devaddr, field);
        else if ("light_on_or_off_set".equals(field)) data = ctrl_field_read_light_on_or_off_set_w(pn, devaddr, field);
        else if ("rx_port_function_set".equals(field)) data = ctrl_field_read_rx_port_function_set(pn, devaddr, field);
        else if ("cmd_machine_re_set".equals(field)) data = ctrl_field_read_cmd_machine_reset(pn, devaddr, field);
        else if ("test_mode_power_set".equals(field)) data = ctrl_field_read_test_mode_power_set(pn, devaddr, field);
        else if ("test_mode_time_set".equals(field)) data = ctrl_field_read_test_mode_time_set(pn, devaddr, field);
        else if ("cmd_switch_dc_set".equals(field)) data = ctrl_field_read_cmd_switch_dc_set(pn, devaddr, field);
        else if ("led_curr_set_w".equals(field)) data = ctrl_field_read_led_curr_set_w(pn, devaddr, field);
        else if ("atuo_power_set_w".equals(field)) data = ctrl_field_read_atuo_power_set_w(pn, devaddr, field);
        else if ("light_ctrl_delay_time_set".equals(field)) data = ctrl_field_read_light_ctrl_delay_time_set(pn, devaddr, field);
        else if ("sensor_delay_time_set".equals(field)) data = ctrl_field_read_sensor_delay_time_set(pn, devaddr, field);
        else if ("sensor_distance_set".equals(field)) data = ctrl_field_read_sensor_distance_set(pn, devaddr, field);
        else if ("load_time_1_set".equals(field)) data = ctrl_field_read_load_time_1_set(pn, devaddr, field);
        else if ("load_sensor_on_power_1_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_1_set(pn, devaddr, field);
        else if ("load_sensor_off_power_1_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_1_set(pn, devaddr, field);
        else if ("load_time_2_set".equals(field)) data = ctrl_field_read_load_time_2_set(pn, devaddr, field);
        else if ("load_sensor_on_power_2_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_2_set(pn, devaddr, field);
        else if ("load_sensor_off_power_2_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_2_set(pn, devaddr, field);
        else if ("load_time_3_set".equals(field)) data = ctrl_field_read_load_time_3_set(pn, devaddr, field);
        else if ("load_sensor_on_power_3_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_3_set(pn, devaddr, field);
        else if ("load_sensor_off_power_3_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_3_set(pn, devaddr, field);
        else if ("load_time_4_set".equals(field)) data = ctrl_field_read_load_time_4_set(pn, devaddr, field);
        else if ("load_sensor_on_power_4_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_4_set(pn, devaddr, field);
        else if ("load_sensor_off_power_4_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_4_set(pn, devaddr, field);
        else if ("load_time_5_set".equals(field)) data = ctrl_field_read_load_time_5_set(pn, devaddr, field);
        else if ("load_sensor_on_power_5_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_5_set(pn, devaddr, field);
        else if ("load_sensor_off_power_5_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_5_set(pn, devaddr, field);
        else if ("load_time_6_set".equals(field)) data = ctrl_field_read_load_time_6_set(pn, devaddr, field);
        else if ("load_sensor_on_power_6_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_6_set(pn, devaddr, field);
        else if ("load_sensor_off_power_6_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_6_set(pn, devaddr, field);
        else if ("load_time_7_set".equals(field)) data = ctrl_field_read_load_time_7_set(pn, devaddr, field);
        else if ("load_sensor_on_power_7_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_7_set(pn, devaddr, field);
        else if ("load_sensor_off_power_7_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_7_set(pn, devaddr, field);
        else if ("load_time_8_set".equals(field)) data = ctrl_field_read_load_time_8_set(pn, devaddr, field);
        else if ("load_sensor_on_power_8_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_8_set(pn, devaddr, field);
        else if ("load_sensor_off_power_8_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_8_set(pn, devaddr, field);
        else if ("load_time_9_set".equals(field)) data = ctrl_field_read_load_time_9(pn, devaddr, field);
        else if ("load_sensor_on_power_9_set".equals(field)) data = ctrl_field_read_load_sensor_on_power_9_set(pn, devaddr, field);
        else if ("load_sensor_off_power_9_set".equals(field)) data = ctrl_field_read_load_sensor_off_power_9_set(pn, devaddr, field);
        else if ("load_morning_light_time_set".equals(field)) data = ctrl_field_read_load_morning_light_time_set(pn, devaddr, field);
        else if ("load_morn_light_sensor_on_power_set".equals(field)) data = ctrl_field_read_load_morn_light_sensor_on_power_set(pn, devaddr, field);
        else if ("load_morn_light_sensor_off_power_set".equals(field)) data = ctrl_field_read_load_morn_light_sensor_off_power_set(pn, devaddr, field);
        else if ("auto_power_start_user1_volt_set".equals(field)) data = ctrl_field_read_auto_power_start_user1_volt_set(pn, devaddr, field);
        else if ("auto_power_stop_user1_volt_set".equals(field)) data = ctrl_field_read_auto_power_stop_user1_volt_set(pn, devaddr, field);
        else if ("auto_power_stop_user1_curr_set".equals(field)) data = ctrl_field_read_auto_power_stop_user1_curr_set(pn, devaddr, field);
        else if ("battery_ctlr_set".equals(field)) data = ctrl_field_read_battery_ctlr_set(pn, devaddr, field);
        else if ("bat_rate_cap".equals(field)) data = ctrl_field_read_bat_rate_cap(pn, devaddr, field);
        else if ("light_ctlr_set".equals(field)) data = ctrl_field_read_light_ctlr_set(pn, devaddr, field);
        else if ("charging_status".equals(field)) data = ctrl_field_read_charging_status(pn, devaddr, field);
        else if ("bat_type_sys_set".equals(field)) data = ctrl_field_read_bat_type_sys_set(pn, devaddr, field);
        else
        {
            // No key matched; only the key and address are logged, since a read carries no value.
            if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
            return null;
        }

        if (null == data)
        {
            // Each read builder returns ModBusReq.bytes() directly, so this guard only acts if
            // that call yields null.
            if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
            return null;
        }

        // Logs only the key; the request bytes are not printed.
        if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
        return data;
    }
   
     
    /**
     * 控制器设置
     *
     */
    private byte[] ctrl_field_read_battery_ctlr_set(String pn, byte devaddr, String field)
    {
    	// Reads 29 registers from 0xE003 through 0xE01F, the span ctrl_field_set_battery_ctlr_set
    	// writes, so the reply carries 58 data bytes.
    	return new ModBusReq(devaddr, (byte)3, 0xe003, 29).bytes();
    }

    /**
     * Reads two registers, 0xE003 and 0xE004, matching the 4-byte write of
     * ctrl_field_set_bat_type_sys_set.
     */
    private byte[] ctrl_field_read_bat_type_sys_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe003, 2).bytes();
    }
 
    /**
     * Reads 0x00FD alone, the first register of the segment 1 poll block.
     */
    private byte[] ctrl_field_read_charging_status(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0x00fd, 1).bytes();
    }
    /**
     * Reads 0xE002, which has no write builder here and sits inside the segment 2 poll block
     * 0xE000..0xE021.
     */
    private byte[] ctrl_field_read_bat_rate_cap(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe002, 1).bytes();
    }

    /**
     * Reads 0x0018, which is inside segment 0's range 0x000A..0x0026.
     */
    private byte[] ctrl_field_read_device_address_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0x0018, 1).bytes();
    }

    /**
     * Reads 0xE003 alone, the first register of the battery_ctlr_set span.
     */
    private byte[] ctrl_field_read_bat_rate_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe003, 1).bytes();
    }

    /**
     * Reads one register at 0xE004, the target of ctrl_field_set_bat_type_set_w.
     */
    private byte[] ctrl_field_read_bat_type_set_w(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe004, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE005.
     */
    private byte[] ctrl_field_read_bat_over_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe005, 1).bytes();
    }

    /**
     * Reads one register at 0xE006.
     */
    private byte[] ctrl_field_read_bat_chg_limit_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe006, 1).bytes();
    }

    /**
     * Reads 0xE007, the register ctrl_field_set_bat_const_volt_set writes, under the key
     * bat_chg_const_set.
     */
    private byte[] ctrl_field_read_bat_chg_const_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe007, 1).bytes();
    }

    /**
     * Reads one register at 0xE008.
     */
    private byte[] ctrl_field_read_bat_improv_chg_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe008, 1).bytes();
    }

    /**
     * Reads one register at 0xE009.
     */
    private byte[] ctrl_field_read_bat_float_fhg_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe009, 1).bytes();
    }

    /**
     * Reads one register at 0xE00A.
     */
    private byte[] ctrl_field_read_bat_improv_chg_back_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe00a, 1).bytes();
    }

    /**
     * Reads one register at 0xE00B.
     */
    private byte[] ctrl_field_read_bat_over_dischg_back_volt(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe00b, 1).bytes();
    }

    /**
     * Reads one register at 0xE00C.
     */
    private byte[] ctrl_field_read_bat_under_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe00c, 1).bytes();
    }

    /**
     * Reads one register at 0xE00D.
     */
    private byte[] ctrl_field_read_bat_over_dischg_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe00d, 1).bytes();
    }

    /**
     * Reads one register at 0xE00E, the end of the contiguous 0xE003..0xE00E run.
     */
    private byte[] ctrl_field_read_bat_dischg_limit_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe00e, 1).bytes();
    }

    /**
     * Reads one register at 0xE011.
     */
    private byte[] ctrl_field_read_bat_const_chg_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe011, 1).bytes();
    }

    /**
     * Reads one register at 0xE012.
     */
    private byte[] ctrl_field_read_bat_improv_chg_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe012, 1).bytes();
    }

    /**
     * Reads one register at 0xE013.
     */
    private byte[] ctrl_field_read_bat_constx_chg_gap_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe013, 1).bytes();
    }

    /**
     * Reads one register at 0xE015.
     */
    private byte[] ctrl_field_read_chg_max_temper_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe015, 1).bytes();
    }

    /**
     * Reads one register at 0xE016.
     */
    private byte[] ctrl_field_read_chg_min_temper_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe016, 1).bytes();
    }

    /**
     * Reads one register at 0xE017.
     */
    private byte[] ctrl_field_read_dischg_max_temper_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe017, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE018.
     */
    private byte[] ctrl_field_read_dischg_min_temper_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe018, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE01B.
     */
    private byte[] ctrl_field_read_bat_switch_dc_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe01b, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE01F, the last of the 0xE003 bulk span.
     */
    private byte[] ctrl_field_read_light_ctrl_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe01f, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE021, the last register of the segment 2 poll block.
     */
    private byte[] ctrl_field_read_smart_power_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
    }
  
    /**
     * Reads one register at 0xE021; the request bytes are the same as for smart_power_set.
     */
    private byte[] ctrl_field_read_system_voltaget_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
    }
  
    /**
     * Reads one register at 0xE021.
     */
    private byte[] ctrl_field_read_pv_activation_set(String pn, byte devaddr, String field)
   {
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
    }
  
    /**
     * Reads one register at 0xE021.
     */
    private byte[] ctrl_field_read_type_of_battery(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE021.
     */
    private byte[] ctrl_field_read_light_on_or_off_set_w(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
    }
   
    /**
     * Reads one register at 0xE021.
     */
    private byte[] ctrl_field_read_rx_port_function_set(String pn, byte devaddr, String field)
	{
    	return new ModBusReq(devaddr, (byte)3, 0xe021, 1).bytes();
	}
    
    /**
     * Reads 0xDF01, which lies outside all four poll blocks.
     */
    private byte[] ctrl_field_read_cmd_machine_reset(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xdf01, 1).bytes();
    }
    /**
     * Reads 0xDF0A, which ctrl_field_set_test_mode_power_set writes with function 6.
     */
    private byte[] ctrl_field_read_test_mode_power_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xdf0a, 1).bytes();
    }
    /**
     * Reads one register at 0xDF0B.
     */
    private byte[] ctrl_field_read_test_mode_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xdf0b, 1).bytes();
    }
    /**
     * Reads one register at 0xDF0C.
     */
    private byte[] ctrl_field_read_cmd_switch_dc_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xdf0c, 1).bytes();
    }
    
    /**
     * Reads one register at 0xE08D, the first register of the light_ctlr_set block.
     */
    private byte[] ctrl_field_read_led_curr_set_w(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe08d, 1).bytes();
    }
    /**
     * Reads one register at 0xE08E.
     */
    private byte[] ctrl_field_read_atuo_power_set_w(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe08e, 1).bytes();
    }
    /**
     * Reads one register at 0xE08F.
     */
    private byte[] ctrl_field_read_light_ctrl_delay_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe08f, 1).bytes();
    }
    /**
     * Reads one register at 0xE090.
     */
    private byte[] ctrl_field_read_sensor_delay_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe090, 1).bytes();
    }
    /**
     * Reads one register at 0xE091.
     */
    private byte[] ctrl_field_read_sensor_distance_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe091, 1).bytes();
    }
    /**
     * Reads group 1's time register, 0xE092.
     */
    private byte[] ctrl_field_read_load_time_1_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe092, 1).bytes();
    }
    /**
     * Reads one register at 0xE093.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_1_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe093, 1).bytes();
    }
    /**
     * Reads one register at 0xE094.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_1_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe094, 1).bytes();
    }
    /**
     * Reads group 2's time register, 0xE095.
     */
    private byte[] ctrl_field_read_load_time_2_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe095, 1).bytes();
    }
    /**
     * Reads one register at 0xE096.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_2_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe096, 1).bytes();
    }
    /**
     * Reads one register at 0xE097.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_2_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe097, 1).bytes();
    }
    /**
     * Reads group 3's time register, 0xE098.
     */
    private byte[] ctrl_field_read_load_time_3_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe098, 1).bytes();
    }
    /**
     * Reads one register at 0xE099.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_3_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe099, 1).bytes();
    }
    /**
     * Reads one register at 0xE09A.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_3_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09a, 1).bytes();
    }
    /**
     * Reads group 4's time register, 0xE09B.
     */
    private byte[] ctrl_field_read_load_time_4_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09b, 1).bytes();
    }
    /**
     * Reads one register at 0xE09C.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_4_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09c, 1).bytes();
    }
    /**
     * Reads one register at 0xE09D.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_4_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09d, 1).bytes();
    }
    /**
     * Reads group 5's time register, 0xE09E.
     */
    private byte[] ctrl_field_read_load_time_5_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09e, 1).bytes();
    }
    /**
     * Reads one register at 0xE09F.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_5_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe09f, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A0.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_5_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a0, 1).bytes();
    }
    /**
     * Reads group 6's time register, 0xE0A1.
     */
    private byte[] ctrl_field_read_load_time_6_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a1, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A2.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_6_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a2, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A3.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_6_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a3, 1).bytes();
    }
    /**
     * Reads group 7's time register, 0xE0A4.
     */
    private byte[] ctrl_field_read_load_time_7_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a4, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A5.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_7_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a5, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A6.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_7_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a6, 1).bytes();
    }
    /**
     * Reads group 8's time register, 0xE0A7.
     */
    private byte[] ctrl_field_read_load_time_8_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a7, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A8.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_8_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a8, 1).bytes();
    }
    /**
     * Reads one register at 0xE0A9.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_8_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0a9, 1).bytes();
    }
    /**
     * Reads group 9's time register, 0xE0AA, under the key load_time_9_set.
     */
    private byte[] ctrl_field_read_load_time_9(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0aa, 1).bytes();
    }
    /**
     * Reads one register at 0xE0AB.
     */
    private byte[] ctrl_field_read_load_sensor_on_power_9_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0ab, 1).bytes();
    }
    /**
     * Reads one register at 0xE0AC, the last register of group 9.
     */
    private byte[] ctrl_field_read_load_sensor_off_power_9_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0ac, 1).bytes();
    }
    /**
     * Reads one register at 0xE0AD.
     */
    private byte[] ctrl_field_read_load_morning_light_time_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0ad, 1).bytes();
    }
    /**
     * Reads one register at 0xE0AE.
     */
    private byte[] ctrl_field_read_load_morn_light_sensor_on_power_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0ae, 1).bytes();
    }
    /**
     * Reads one register at 0xE0AF.
     */
    private byte[] ctrl_field_read_load_morn_light_sensor_off_power_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0af, 1).bytes();
    }
    /**
     * Reads one register at 0xE0B0.
     */
    private byte[] ctrl_field_read_auto_power_start_user1_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0b0, 1).bytes();
    }
    /**
     * Reads one register at 0xE0B1.
     */
    private byte[] ctrl_field_read_auto_power_stop_user1_volt_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0b1, 1).bytes();
    }
    /**
     * Reads one register at 0xE0B3.
     */
    private byte[] ctrl_field_read_auto_power_stop_user1_curr_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe0b3, 1).bytes();
    }
    /**
     * Reads 39 registers from 0xE08D through 0xE0B3, the span ctrl_field_set_all_optionalt writes,
     * so the reply carries 78 data bytes.
     */
    private byte[] ctrl_field_read_light_ctlr_set(String pn, byte devaddr, String field)
    {
    	return new ModBusReq(devaddr, (byte)3, 0xe08d, 39).bytes();
    }
    
}
