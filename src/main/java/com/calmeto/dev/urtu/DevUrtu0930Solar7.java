/*
 * Validates, reassembles and decodes eleven framed data segments from one device type, and builds
 * the byte frames that write one setting to it. Each received segment is checked by
 * checkFormat4Segment: first its exact length, then its CRC through checkCrc, then a parseSegN
 * call that hands the payload to the inherited parseUrtuSegment. format then strips the framing
 * from all eleven segments and joins their payloads into one 601-byte block, and parse turns that
 * block into a DevDataUrtu0930Solar. On the write side, fieldCtrl maps a field name to one
 * ctrl_field_* builder, and ctrlRead maps the single supported read name to its builder. Segment
 * n's framed length is always SEGn_LEN + PREFIX_SUFFIX, and the payload always starts at offset 5.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0930Solar7 extends DevUrtu
{
	/**
	 * Framing bytes around every segment payload. Five come before the payload and three after it.
	 * checkCrc reads its two CRC bytes at length - 3, so one framing byte follows the CRC.
	 */
	private static final int PREFIX_SUFFIX = 8;
	/**
	 * Payload lengths of segments 0 to 10. They add up to 601, the only block length parse
	 * accepts. format's copy offsets are their running totals.
	 */
	private static final int SEG0_LEN = 34;
	private static final int SEG1_LEN = 44;
	private static final int SEG2_LEN = 107;
	private static final int SEG3_LEN = 74;
	private static final int SEG4_LEN = 2;
	private static final int SEG5_LEN = 15;
	private static final int SEG6_LEN = 120;
	private static final int SEG7_LEN = 73;
	private static final int SEG8_LEN = 119;
	private static final int SEG9_LEN = 5;
	private static final int SEG10_LEN = 8;

	public DevUrtu0930Solar7()
	{
	}

	/**
	 * Returns eleven empty arrays, one for each segment number 0 to 10 that checkFormat4Segment
	 * accepts. The sn and devaddr values are not used to build them.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String sn, byte devaddr)
	{
		ArrayList<byte[]> fcmds = new ArrayList<>();

		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});
		fcmds.add(new byte[]{});

		return fcmds;
	}

	/**
	 * Returns true only when fn is 0 to 10 and data passes three checks in order: exact framed
	 * length, matching CRC, and a non-null parse of the payload. The parsed value is discarded, so
	 * this method only validates. A null data array throws rather than returning false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int fn, byte[] data)
	{
		if (fn == 0)
		{
			// The length check must come first. The CRC positions at data.length - 3 and the
			// payload copy from offset 5 are only in bounds once the length is known to be
			// SEG0_LEN + 8.
			if (data.length != (SEG0_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			// A frame of the right length whose CRC does not match is logged in hex and rejected
			// before any payload is parsed.
			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// Offset 5 skips the leading framing bytes, so the payload covers indexes 5 to 38 of
			// the 42-byte segment.
			UrtuSegmentVal usv = parseSeg0(data, 5, SEG0_LEN);
			if (usv == null) return false;
		}
		else if (fn == 1)
		{
			if (data.length != (SEG1_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg1(data, 5, SEG1_LEN);
			if (usv == null) return false;
		}
		else if (fn == 2)
		{
			if (data.length != (SEG2_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg2(data, 5, SEG2_LEN);
			if (usv == null) return false;
		}
		else if (fn == 3)
		{
			if (data.length != (SEG3_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg3(data, 5, SEG3_LEN);
			if (usv == null) return false;
		}
		else if (fn == 4)
		{
			// Worked example for segment 4: data must be 2 + 8 = 10 bytes. The payload is indexes
			// 5 and 6, the CRC is indexes 7 and 8, and index 9 is the last framing byte.
			if (data.length != (SEG4_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg4(data, 5, SEG4_LEN);
			if (usv == null) return false;
		}
		else if (fn == 5)
		{
			if (data.length != (SEG5_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg5(data, 5, SEG5_LEN);
			if (usv == null) return false;
		}
		else if (fn == 6)
		{
			if (data.length != (SEG6_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg6(data, 5, SEG6_LEN);
			if (usv == null) return false;
		}
		else if (fn == 7)
		{
			if (data.length != (SEG7_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG7_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg7(data, 5, SEG7_LEN);
			if (usv == null) return false;
		}
		else if (fn == 8)
		{
			if (data.length != (SEG8_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG8_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg8(data, 5, SEG8_LEN);
			if (usv == null) return false;
		}
		else if (fn == 9)
		{
			if (data.length != (SEG9_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG9_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg9(data, 5, SEG9_LEN);
			if (usv == null) return false;
		}
		else if (fn == 10)
		{
			if (data.length != (SEG10_LEN + PREFIX_SUFFIX))
			{
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG10_LEN + PREFIX_SUFFIX), data.length);
				return false;
			}

			if (!checkCrc(data))
			{
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			UrtuSegmentVal usv = parseSeg10(data, 5, SEG10_LEN);
			if (usv == null) return false;
		}
		else
		{
			// A segment number outside 0 to 10 is rejected without logging.
			return false;
		}

		return true;
	}

	/**
	 * Copies len bytes from pos into a new array, then passes it to parseUrtuSegment tagged with
	 * segment number 0. The copy runs before the length test, so data must already hold pos + len
	 * bytes. checkFormat4Segment guarantees this by checking the framed length first.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		// Every call in this class passes SEG0_LEN, so this test only rejects other callers. The
		// same holds for each parseSegN below.
		if (len != (SEG0_LEN)) return null;

		return parseUrtuSegment(0, myseg);
	}

	private final UrtuSegmentVal parseSeg1(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG1_LEN)) return null;

		return parseUrtuSegment(1, myseg);
	}

	private final UrtuSegmentVal parseSeg2(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG2_LEN)) return null;

		return parseUrtuSegment(2, myseg);
	}

	private final UrtuSegmentVal parseSeg3(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG3_LEN)) return null;

		return parseUrtuSegment(3, myseg);
	}

	private final UrtuSegmentVal parseSeg4(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG4_LEN)) return null;

		return parseUrtuSegment(4, myseg);
	}

	private final UrtuSegmentVal parseSeg5(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG5_LEN)) return null;

		return parseUrtuSegment(5, myseg);
	}

	private final UrtuSegmentVal parseSeg6(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG6_LEN)) return null;

		return parseUrtuSegment(6, myseg);
	}

	private final UrtuSegmentVal parseSeg7(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG7_LEN)) return null;

		return parseUrtuSegment(7, myseg);
	}

	private final UrtuSegmentVal parseSeg8(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG8_LEN)) return null;

		return parseUrtuSegment(8, myseg);
	}

	private final UrtuSegmentVal parseSeg9(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG9_LEN)) return null;

		return parseUrtuSegment(9, myseg);
	}

	private final UrtuSegmentVal parseSeg10(byte[] data, int pos, int len)
	{
		byte[] myseg = new byte[len];
		System.arraycopy(data, pos, myseg, 0, len);
		if (len != (SEG10_LEN)) return null;

		return parseUrtuSegment(10, myseg);
	}

	/**
	 * Joins the payloads of eleven framed segments in segment order, dropping the five leading and
	 * three trailing framing bytes of each. segs must hold at least eleven entries. A segment
	 * shorter than its framed length makes System.arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segs)
	{
		// The size is the sum of the framed lengths minus 11 × 8 = 88. With correctly sized
		// segments this gives 689 - 88 = 601. If the segments are longer, the extra bytes at the
		// end stay zero, and parse then rejects the block for its length.
		byte[] pdu = new byte[segs.get(0).length + segs.get(1).length + segs.get(2).length + segs.get(3).length + segs.get(4).length + segs.get(5).length + segs.get(6).length + segs.get(7).length + segs.get(8).length + segs.get(9).length + segs.get(10).length - 88];
		// Each destination offset is the running total of the earlier payload lengths. For
		// example, 34 + 44 = 78 is where segment 2 starts.
		System.arraycopy(segs.get(0), 5, pdu, 0, 34);
		System.arraycopy(segs.get(1), 5, pdu, 34, 44);
		System.arraycopy(segs.get(2), 5, pdu, 78, 107);
		System.arraycopy(segs.get(3), 5, pdu, 185, 74);
		System.arraycopy(segs.get(4), 5, pdu, 259, 2);
		System.arraycopy(segs.get(5), 5, pdu, 261, 15);
		System.arraycopy(segs.get(6), 5, pdu, 276, 120);
		System.arraycopy(segs.get(7), 5, pdu, 396, 73);
		System.arraycopy(segs.get(8), 5, pdu, 469, 119);
		System.arraycopy(segs.get(9), 5, pdu, 588, 5);
		// The last copy ends at 593 + 8 = 601, which fills the block exactly.
		System.arraycopy(segs.get(10), 5, pdu, 593, 8);

		return pdu;
	}

	/**
	 * Accepts only a block of exactly 601 bytes, the layout that format produces. It returns the
	 * device data object only when parseUrtuSegments succeeds, and null otherwise.
	 */
	@Override
	public DevData parse(byte[] pdu)
	{
		if (pdu.length != (SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN + SEG10_LEN))
		{
			return null;
		}

		DevDataUrtu0930Solar ddtu = new DevDataUrtu0930Solar(this, pdu);
		// The object is built around pdu before parsing, and it is discarded if parsing reports
		// failure.
		if (ddtu.parseUrtuSegments(pdu)) return ddtu;

		return null;
	}

	/**
	 * Compares the two bytes at length - 3 with a CRC16 computed over the frame before them. The
	 * array must hold at least three bytes.
	 */
	public final boolean checkCrc(byte[] cmdReslv)
	{
		// Crypto.crc16 is given offset 0 and length - 3 as its bound, which leaves out the stored
		// CRC and the final byte. Net.short2byte splits the result into bytes, so both sides of
		// the comparison go through the same Net conversions.
		byte[] crc = Net.short2byte(Crypto.crc16(cmdReslv, 0, cmdReslv.length - 3));
		for (int i = 0; i < crc.length; i++)
		{
			// Any computed CRC byte equal to one of these three values is raised by one before the
			// comparison. A received CRC only matches if the device altered its CRC bytes the same
			// way.
			if ((crc[i] == 0x28) || (crc[i] == 0x0D) || (crc[i] == 0x0A)) crc[i] += 1;
		}

		// The stored CRC is read with the same Net.byte2short as the adjusted computed bytes, so
		// the comparison does not depend on byte order.
		short sCrc = Net.byte2short(cmdReslv, cmdReslv.length - 3);
		short sCrcCalc = Net.byte2short(crc, 0);
		if (sCrc == sCrcCalc) return true;
		return false;
	}

	/**
	 * Finds the builder for field name fn and returns the frame it builds from cmd. An unknown
	 * name, or a builder that returns null, is logged and gives null. Of the builders, only the
	 * restore-to-default one can return null; the others either return a frame or throw when cmd
	 * is too short.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = null;

		// The names are matched exactly and case-sensitively. A few accepted names have no "set_"
		// prefix, even though their builders follow the same ctrl_field_set_* pattern.
		if ("set_battery_maximum_charge_current".equals(fn)) { result = ctrl_field_set_battery_maximum_charge_current(pn, devaddr, fn, cmd); }
		else if ("set_battery_discharge_voltage".equals(fn)) { result = ctrl_field_set_battery_discharge_voltage(pn, devaddr, fn, cmd); }
		else if ("set_energy_distribution".equals(fn)) { result = ctrl_field_set_energy_distribution(pn, devaddr, fn, cmd); }
		else if ("set_wait_time_for_feed_power".equals(fn)) { result = ctrl_field_set_wait_time_for_feed_power(pn, devaddr, fn, cmd); }
		else if ("set_ac_charge_time_bucket".equals(fn)) { result = ctrl_field_set_ac_charge_time_bucket(pn, devaddr, fn, cmd); }
		else if ("set_supply_load_time_bucket".equals(fn)) { result = ctrl_field_set_supply_load_time_bucket(pn, devaddr, fn, cmd); }
		else if ("set_feed_in_power_factor".equals(fn)) { result = ctrl_field_set_feed_in_power_factor(pn, devaddr, fn, cmd); }
		else if ("set_max_power_of_feeding_grid".equals(fn)) { result = ctrl_field_set_max_power_of_feeding_grid(pn, devaddr, fn, cmd); }
		else if ("set_date_and_time".equals(fn)) { result = ctrl_field_set_date_and_time(pn, devaddr, fn, cmd); }
		else if ("set_machine_supply_power_to_the_loads".equals(fn)) { result = ctrl_field_set_machine_supply_power_to_the_loads(pn, devaddr, fn, cmd); }
		else if ("set_solar_energy_distribution_of_priority".equals(fn)) { result = ctrl_field_set_solar_energy_distribution_of_priority(pn, devaddr, fn, cmd); }
		else if ("set_battery_charger_application_in_floating_charging".equals(fn)) { result = ctrl_field_set_battery_charger_application_in_floating_charging(pn, devaddr, fn, cmd); }
		else if ("set_changeable_parameter_restore_to_default_value".equals(fn)) { result = ctrl_field_set_changeable_parameter_restore_to_default_value(pn, devaddr, fn, cmd); }
		else if ("set_ac_output_rated_voltage".equals(fn)) { result = ctrl_field_set_ac_output_rated_voltage(pn, devaddr, fn, cmd); }
		else if ("max_ac_charging_current".equals(fn)) { result = ctrl_field_set_max_ac_charging_current(pn, devaddr, fn, cmd); }
		else if ("feeding_grid_power_calibration".equals(fn)) { result = ctrl_field_set_feeding_grid_power_calibration(pn, devaddr, fn, cmd); }
		else if ("battery_discharge_max_current_in_hybrid_mode".equals(fn)) { result = ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(pn, devaddr, fn, cmd); }
		else if ("auto_adjust_pf_with_power".equals(fn)) { result = ctrl_field_set_auto_adjust_pf_with_power(pn, devaddr, fn, cmd); }
		else if ("set_battery_maximum_charge_voltager".equals(fn)) { result = ctrl_field_set_battery_maximum_charge_voltager(pn, devaddr, fn, cmd); }
		else if ("ac_charger_keep_battery_voltage_setting".equals(fn)) { result = ctrl_field_set_ac_charger_keep_battery_voltage(pn, devaddr, fn, cmd); }
		else if ("set_ac_supply_load_time_bucket".equals(fn)) { result = ctrl_field_set_ac_supply_load_time_bucket(pn, devaddr, fn, cmd); }
		else if ("set_ac_input_highest_voltage_for_feeding_power".equals(fn)) { result = ctrl_field_set_ac_input_highest_voltage_for_feeding_power(pn, devaddr, fn, cmd); }
		else if ("set_ac_input_lowest_voltage_for_feeding_power".equals(fn)) { result = ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(pn, devaddr, fn, cmd); }
		else if ("set_ac_input_highest_frequency_for_feeding_power".equals(fn)) { result = ctrl_field_set_ac_input_highest_frequency_for_feeding_power(pn, devaddr, fn, cmd); }
		else if ("set_ac_input_lowest_frequency_for_feeding_power".equals(fn)) { result = ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(pn, devaddr, fn, cmd); }
		else if ("set_feed_in_reactive_power".equals(fn)) { result = ctrl_field_set_feed_in_reactive_powerr(pn, devaddr, fn, cmd); }

		else
		{
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn, Net.byte2HexStrSpace(cmd));
			return null;
		}

		// A builder's null is logged with the same message as an unknown name, so the log does not
		// tell the two cases apart.
		if (result == null)
		{
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn, Net.byte2HexStrSpace(cmd));
			return null;
		}

		if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn, Net.byte2HexStrSpace(cmd));
		return result;
	}

	/**
	 * Builds a 15-byte frame carrying a five-character value that keeps its leading character.
	 * Example: cmd "-12" (3 bytes) keeps '-', adds 5 - 3 = 2 '0's, then appends "12", giving
	 * "-0012". cmd must hold at least one byte, or the substring calls throw.
	 */
	private byte[] ctrl_field_set_feed_in_reactive_powerr(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[15];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		// keep the leading sign byte, then pad with '0' to five characters
		hex.append(value.substring(0,2));
		// Each "30" hex pair becomes one '0' character after convertHexToString, so the count
		// works in bytes of cmd, not hex digits.
		for(int i=0;i<(5-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value.substring(2));
		// Turning the hex string back into characters restores the original cmd bytes with the
		// zeros inserted. getBytes then encodes them with the platform default charset.
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S010FPRA
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x30;
		result[5] = 0x46;
		result[6] = 0x50;
		result[7] = 0x52;
		result[8] = 0x41;
		// Only five value bytes are copied. If cmd is longer than five bytes, no padding is added
		// and the extra bytes are dropped. If datas is shorter than five, System.arraycopy throws.
		System.arraycopy(datas, 0, result, 9, 5);
		result[14] = 0x0D;
		return result;
	}
	/**
	 * Left-pads the cmd characters with '0' to four characters, then places them after a nine-byte
	 * header. The same pattern, with other header bytes, is used for the highest frequency and
	 * both voltage limits below.
	 */
	private byte[] ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[14];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		// Example: cmd "50" (2 bytes) adds 4 - 2 = 2 "30" pairs, giving "0050". An empty cmd gives
		// "0000". A cmd longer than four bytes adds no padding and has its tail cut off by the
		// four-byte copy.
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S009GOLF
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x39;//9
		result[5] = 0x47;
		result[6] = 0x4F;
		result[7] = 0x4C;
		result[8] = 0x46;
		// The value fills indexes 9 to 12, and the terminating 0x0D byte goes at 13, the last
		// index.
		System.arraycopy(datas, 0, result, 9, 4);
		result[13] = 0x0D;
		return result;
	}
	/**
	 * Same padding and layout as the lowest-frequency builder. Only header index 7 differs.
	 */
	private byte[] ctrl_field_set_ac_input_highest_frequency_for_feeding_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[14];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S009GOHF
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x39;//9
		result[5] = 0x47;
		result[6] = 0x4F;
		result[7] = 0x48;
		result[8] = 0x46;
		System.arraycopy(datas, 0, result, 9, 4);
		result[13] = 0x0D;
		return result;
	}
	/**
	 * Same padding and layout as the frequency builders, with a different last header byte.
	 */
	private byte[] ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[14];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S009GOLV
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x39;//9
		result[5] = 0x47;
		result[6] = 0x4F;
		result[7] = 0x4C;
		result[8] = 0x56;
		System.arraycopy(datas, 0, result, 9, 4);
		result[13] = 0x0D;
		return result;
	}
	/**
	 * Same four-character padded layout as the lowest-voltage builder, with a different header
	 * index 7.
	 */
	private byte[] ctrl_field_set_ac_input_highest_voltage_for_feeding_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[14];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S009GOHV
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x39;//9
		result[5] = 0x47;
		result[6] = 0x4F;
		result[7] = 0x48;
		result[8] = 0x56;
		System.arraycopy(datas, 0, result, 9, 4);
		result[13] = 0x0D;
		return result;
	}
	/**
	 * Converts cmd to hex and back without padding, then copies exactly nine bytes after the
	 * header. cmd must give at least nine bytes, or the copy throws.
	 */
	private byte[] ctrl_field_set_ac_supply_load_time_bucket(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[19];
		String value = Net.byte2HexStr(cmd);
		byte[] datas = convertHexToString(value).getBytes();
		//^S014ACLT
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x34;//4
		result[5] = 0x41;
		result[6] = 0x43;
		result[7] = 0x4C;
		result[8] = 0x54;
		System.arraycopy(datas, 0, result, 9, 9);
		result[18] = 0x0D;
		return result;
	}
	/**
	 * Copies six raw cmd bytes with no conversion or padding. cmd needs at least six bytes, and
	 * any extra bytes are ignored.
	 */
	private byte[] ctrl_field_set_ac_charger_keep_battery_voltage(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[16];
		//^S011ACCB
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x31;//1
		result[5] = 0x41;
		result[6] = 0x43;
		result[7] = 0x43;
		result[8] = 0x42;
		System.arraycopy(cmd, 0, result, 9, 6);
		result[15] = 0x0D;
		return result;
	}
	/**
	 * Uses a ten-byte header, so the value starts at index 10, and the terminator lands at index
	 * 19.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_voltager(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[20];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<value.split("").length;i++){
			int length = value.split("")[i].length();
			for(int j=0;j<(8-length)/2;j++){
				hex.append("30");
			}
			hex.append(value.split("")[i]);
			hex.append("");
		}
		hex.delete(hex.length()-2, hex.length());
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S015MCHGV
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x35;//5
		result[5] = 0x4D;
		result[6] = 0x43;
		result[7] = 0x48;
		result[8] = 0x47;
		result[9] = 0x56;
		// Nine bytes of the converted string are copied. The conversion above must produce at
		// least that many, or the copy throws.
		System.arraycopy(datas, 0, result, 10, 9);
		result[19] = 0x0D;
		return result;
	}
	/**
	 * Copies nine raw cmd bytes after a nine-byte header, with no padding. cmd must hold at least
	 * nine bytes.
	 */
	private byte[] ctrl_field_set_auto_adjust_pf_with_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[19];
		//^S014AAPF
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x34;//4
		result[5] = 0x41;
		result[6] = 0x41;
		result[7] = 0x50;
		result[8] = 0x46;
		System.arraycopy(cmd, 0, result, 9, 9);
		result[18] = 0x0D;
		return result;
	}
	/**
	 * Uses the same four-character '0' left-padding as the frequency builders, placed after a
	 * nine-byte header.
	 */
	private byte[] ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[14];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S009BDCM
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x39;//9
		result[5] = 0x42;
		result[6] = 0x44;
		result[7] = 0x43;
		result[8] = 0x4D;
		System.arraycopy(datas, 0, result, 9, 4);
		result[13] = 0x0D;
		return result;
	}
	/**
	 * Copies six raw cmd bytes after a ten-byte header. The frame ends with the terminator at
	 * index 16.
	 */
	private byte[] ctrl_field_set_feeding_grid_power_calibration(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[17];
		//^S012FPADJ
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x32;//2
		result[5] = 0x46;
		result[6] = 0x50;
		result[7] = 0x41;
		result[8] = 0x44;
		result[9] = 0x4A;
		System.arraycopy(cmd, 0, result, 10, 6);
		result[16] = 0x0D;
		return result;
	}
	/**
	 * Pads the value to four characters like the other padded builders. The header is eleven bytes
	 * here, so the value occupies indexes 11 to 14.
	 */
	private byte[] ctrl_field_set_max_ac_charging_current(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[16];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S011MUCHGC
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x31;//1
		result[5] = 0x4D;
		result[6] = 0x55;
		result[7] = 0x43;
		result[8] = 0x48;
		result[9] = 0x47;
		result[10] = 0x43;
		System.arraycopy(datas, 0, result, 11, 4);
		result[15] = 0x0D;
		return result;
	}
	/**
	 * Pads the value to four characters and places it after a six-byte header, giving an 11-byte
	 * frame.
	 */
	private byte[] ctrl_field_set_ac_output_rated_voltage(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[11];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S006V
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x36;//6
		result[5] = 0x56;
		System.arraycopy(datas, 0, result, 6, 4);
		result[10] = 0x0D;
		return result;
	}
	/**
	 * Builds no frame. It returns an empty array when the first two cmd bytes read as the short 1,
	 * and null for any other value. That null makes fieldCtrl log the call as unsupported. cmd
	 * must hold at least two bytes for the read.
	 */
	private byte[] ctrl_field_set_changeable_parameter_restore_to_default_value(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = {};
		short result_num = Net.byte2short(cmd, 0);
		if (result_num==1){
			return result;
		}else{
		    return null;
		}
	}
	/**
	 * Copies thirteen raw cmd bytes after an eight-byte header, giving a 22-byte frame.
	 */
	private byte[] ctrl_field_set_battery_charger_application_in_floating_charging(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[22];
		//^S017BCA
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x37;//7
		result[5] = 0x42;
		result[6] = 0x43;
		result[7] = 0x41;
		System.arraycopy(cmd, 0, result, 8, 13);
		result[21] = 0x0D;
		return result;
	}
	/**
	 * Copies two raw cmd bytes after an eight-byte header, giving an 11-byte frame.
	 */
	private byte[] ctrl_field_set_solar_energy_distribution_of_priority(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[11];
		//^S006SEP
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x36;//6
		result[5] = 0x53;
		result[6] = 0x45;
		result[7] = 0x50;
		System.arraycopy(cmd, 0, result, 8, 2);
		result[10] = 0x0D;
		return result;
	}
	/**
	 * Copies a single raw cmd byte after an eight-byte header, giving a 10-byte frame.
	 */
	private byte[] ctrl_field_set_machine_supply_power_to_the_loads(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[10];
		//^S005LON
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x35;//5
		result[5] = 0x4C;
		result[6] = 0x4F;
		result[7] = 0x4E;
		System.arraycopy(cmd, 0, result, 8, 1);
		result[9] = 0x0D;
		return result;
	}
	/**
	 * Pads the value to four characters with '0' and places it after a ten-byte header, giving a
	 * 15-byte frame.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_current(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[15];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(4-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S010MCHGC
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x30;//0
		result[5] = 0x4D;
		result[6] = 0x43;
		result[7] = 0x48;
		result[8] = 0x47;
		result[9] = 0x43;
		System.arraycopy(datas, 0, result, 10, 4);
		result[14] = 0x0D;
		return result;
	}
	/**
	 * Copies nineteen raw cmd bytes after a ten-byte header. This is the largest frame here, at 30
	 * bytes.
	 */
	private byte[] ctrl_field_set_battery_discharge_voltage(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[30];
		//^S025BATDV
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x32;//2
		result[4] = 0x35;//5
		result[5] = 0x42;
		result[6] = 0x41;
		result[7] = 0x54;
		result[8] = 0x44;
		result[9] = 0x56;
		System.arraycopy(cmd, 0, result, 10, 19);
		result[29] = 0x0D;
		return result;
	}
	/**
	 * Copies two raw cmd bytes after a seven-byte header, giving a 10-byte frame.
	 */
	private byte[] ctrl_field_set_energy_distribution(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[10];
		//^S005ED
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x35;//5
		result[5] = 0x45;
		result[6] = 0x44;
		System.arraycopy(cmd, 0, result, 7, 2);
		result[9] = 0x0D;
		return result;
	}
	/**
	 * Pads the value to three characters, not four. For example, cmd "5" becomes "005", and the
	 * value fills indexes 7 to 9.
	 */
	private byte[] ctrl_field_set_wait_time_for_feed_power(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[11];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(3-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S006FT
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x36;//6
		result[5] = 0x46;
		result[6] = 0x54;
		System.arraycopy(datas, 0, result, 7, 3);
		result[10] = 0x0D;
		return result;
	}
	/**
	 * Round-trips cmd through hex without padding and copies nineteen bytes after a nine-byte
	 * header. cmd must give at least nineteen bytes.
	 */
	private byte[] ctrl_field_set_ac_charge_time_bucket(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[29];
		String value = Net.byte2HexStr(cmd);
		byte[] datas = convertHexToString(value).getBytes();
		//^S024ACCT
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x32;//2
		result[4] = 0x34;//4
		result[5] = 0x41;
		result[6] = 0x43;
		result[7] = 0x43;
		result[8] = 0x54;
		System.arraycopy(datas, 0, result, 9, 19);
		result[28] = 0x0D;
		return result;
	}
	/**
	 * Same nine-byte value layout as the AC supply-load builder. Only header index 5 differs.
	 */
	private byte[] ctrl_field_set_supply_load_time_bucket(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[19];
		String value = Net.byte2HexStr(cmd);
		byte[] datas = convertHexToString(value).getBytes();
		//^S014@CLT
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x34;//4
		result[5] = 0x40;
		result[6] = 0x43;
		result[7] = 0x4C;
		result[8] = 0x54;
		System.arraycopy(datas, 0, result, 9, 9);
		result[18] = 0x0D;
		return result;
	}
	/**
	 * Copies three raw cmd bytes after a nine-byte header, giving a 13-byte frame.
	 */
	private byte[] ctrl_field_set_feed_in_power_factor(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[13];
		//^S008FPPF
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x30;//0
		result[4] = 0x38;//8
		result[5] = 0x46;
		result[6] = 0x50;
		result[7] = 0x50;
		result[8] = 0x46;
		System.arraycopy(cmd, 0, result, 9, 3);
		result[12] = 0x0D;
		return result;
	}
	/**
	 * Pads the value to six characters with '0'. For example, cmd "1500" gains 6 - 4 = 2 zeros and
	 * becomes "001500".
	 */
	private byte[] ctrl_field_set_max_power_of_feeding_grid(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[16];
		String value = Net.byte2HexStr(cmd);
		StringBuffer hex = new StringBuffer();;
		for(int i=0;i<(6-cmd.length);i++){
			hex.append("30");
		}
		hex.append(value);
		byte[] datas = convertHexToString(hex.substring(0, hex.length())).getBytes();
		//^S011GPMP
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x31;//1
		result[5] = 0x47;
		result[6] = 0x50;
		result[7] = 0x4D;
		result[8] = 0x50;
		System.arraycopy(datas, 0, result, 9, 6);
		result[15] = 0x0D;
		return result;
	}
	/**
	 * Round-trips cmd through hex and copies twelve bytes after an eight-byte header. cmd must
	 * give at least twelve bytes.
	 */
	private byte[] ctrl_field_set_date_and_time(String pn, byte devaddr, String fn, byte[] cmd)
	{
		byte[] result = new byte[21];
		String value = Net.byte2HexStr(cmd);
		byte[] datas = convertHexToString(value).getBytes();
		//^S016DAT
		result[0] = 0x5E;//^
		result[1] = 0x53;//S
		result[2] = 0x30;//0
		result[3] = 0x31;//1
		result[4] = 0x36;//6
		result[5] = 0x44;
		result[6] = 0x41;
		result[7] = 0x54;
		System.arraycopy(datas, 0, result, 8, 12);
		result[20] = 0x0D;
		return result;
	}
	/**
	 * Reads the hex text two digits at a time and appends one char per pair, with a value from 0
	 * to 255. A trailing odd digit is ignored because the loop stops at length - 1. A non-hex pair
	 * throws NumberFormatException.
	 */
	public  static String convertHexToString(String hex){
		StringBuilder sb = new StringBuilder();
		// For example, "3530" becomes the pairs "35" and "30", which give the characters '5' and
		// '0'.
		for( int i=0; i<hex.length()-1; i+=2 ){
			//grab the hex in pairs
			String output = hex.substring(i, (i + 2));
			//convert hex to decimal
			int decimal = Integer.parseInt(output, 16);
			//convert the decimal to character
			sb.append((char)decimal);
		}
		return sb.toString();
	}
	/**
	 * Parses each character as a single hex digit and writes it back in uppercase. This turns "a1"
	 * into "A1", and any non-hex character throws NumberFormatException. The normalized characters
	 * are then passed to Net.charArr2Byte.
	 */
	public static byte[] convertStringToByteArray(String hex){
		StringBuffer hexStringBuffer = new StringBuffer();
		for (int i = 0; i < hex.length(); i++) {
			hexStringBuffer.append(Integer.toHexString(Integer.parseInt(hex.substring(i, i+1),16)).toUpperCase());
		}
		return Net.charArr2Byte(hexStringBuffer.toString().toCharArray());
	}
	/**
	 * Supports only the read named "query_energy_control_status". Every other name is logged as an
	 * error and gives null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String fn)
	{
		// Its builder always returns a non-null empty array, so the null branch below is not
		// reached for this name.
		if ("query_energy_control_status".equals(fn))
		{
			byte[] result = ctrl_field_red_query_energy_control_status(pn, devaddr, fn);
			if (result == null)
			{
				if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn);
				return null;
			}

			if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn);
			return result;
		}

		if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fn);
		return null;
	}

	/**
	 * Returns an empty command for this read. The pn, devaddr and fn arguments are not used.
	 */
	private byte[] ctrl_field_red_query_energy_control_status(String pn, byte devaddr, String fn)
	{
		return new byte[] {};
	}

}
