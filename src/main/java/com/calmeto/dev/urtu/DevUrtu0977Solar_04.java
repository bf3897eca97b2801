/*
 * Talks to one device type over a segmented framed protocol. It hands out eleven empty fetch
 * requests, checks each reply frame, joins the payloads and passes them to a data parser, and
 * builds write and read command frames for named fields. A reply for segment n must be its payload
 * length plus 8 bytes long, pass checkCrc, and be accepted by parseUrtuSegment. format then strips
 * 5 leading and 3 trailing bytes from each of the 11 frames and joins the payloads into the 627
 * bytes that parse requires. Command frames are a fixed header, the caller's value bytes (copied
 * as they are or left-padded with 0x30 through a hex round trip) and a closing 0x0D. Calls run
 * datFetchCmds, then checkFormat4Segment per reply, then format, then parse, and the segment
 * indices, lengths and list order must agree across all four.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0977Solar_04 extends DevUrtu {
	/**
	 * Payload lengths of segments 0 to 10 inside a reply frame. They sum to 627, the only length
	 * parse accepts, and each one plus PREFIX_SUFFIX is the exact frame length checkFormat4Segment
	 * demands. Changing one value moves every later offset in format.
	 */
	private static final int SEG0_LEN = 34;
	private static final int SEG1_LEN = 44;
	private static final int SEG2_LEN = 107;
	private static final int SEG3_LEN = 98;
	private static final int SEG4_LEN = 2;
	private static final int SEG5_LEN = 17;
	private static final int SEG6_LEN = 120;
	private static final int SEG7_LEN = 73;
	private static final int SEG8_LEN = 119;
	private static final int SEG9_LEN = 5;
	private static final int SEG10_LEN = 8;
	private static final int PREFIX_SUFFIX = 8; // 5个前缀字节和3个后缀字节

	/**
	 * Returns eleven empty requests, one per segment 0 to 10. The list index is the segment number
	 * that replies are later checked against, so the count must stay equal to the number of
	 * SEGn_LEN constants. devcode and devaddr are not used.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devcode, byte devaddr) {
		ArrayList<byte[]> reqs = new ArrayList<>();

		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});
		reqs.add(new byte[] {});

		return reqs;
	}

	/**
	 * Checks one reply frame for the given segment in three steps, returning false at the first
	 * failure: exact length, CRC, then a parse of the payload that starts at byte 5. The parsed
	 * value is only tested for null and then dropped, so this method decides acceptance without
	 * keeping any result. Segment indices outside 0 to 10 return false.
	 */
	@Override
	public boolean checkFormat4Segment(String devcode, int segment, byte[] dat) {
		if (segment == 0) {
			// The length test must come first, because checkCrc reads the last 3 bytes and
			// parseSeg0 copies from fixed offsets. Example: segment 0 needs 34 + 8 = 42 bytes, and
			// a 41-byte frame is rejected before any CRC is computed.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// The payload begins after the 5 prefix bytes. Only whether the result is null matters
			// here.
			UrtuSegmentVal seglist = parseSeg0(dat, 5, SEG0_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 1) {
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG1_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg1(dat, 5, SEG1_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 2) {
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG2_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg2(dat, 5, SEG2_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 3) {
			if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG3_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg3(dat, 5, SEG3_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 4) {
			// Segment 4 carries just 2 payload bytes, so its whole frame is 10 bytes.
			if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG4_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;

			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg4(dat, 5, SEG4_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 5) {
			if (dat.length != SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG5_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg5(dat, 5, SEG5_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 6) {
			if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG6_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg6(dat, 5, SEG6_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 7) {
			if (dat.length != SEG7_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG7_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg7(dat, 5, SEG7_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 8) {
			if (dat.length != SEG8_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG8_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg8(dat, 5, SEG8_LEN);
			if (null == seglist) {
				return false;
			}
		}else if (segment == 9) {
			if (dat.length != SEG9_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG9_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;

			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg9(dat, 5, SEG9_LEN);
			if (null == seglist) {
				return false;
			}
		} else if (segment == 10) {
			if (dat.length != SEG10_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devcode, SEG10_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal seglist = parseSeg10(dat, 5, SEG10_LEN);
			if (null == seglist) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	/**
	 * Copies length bytes starting at offset into a new array and passes them to the inherited
	 * parseUrtuSegment with index 0. The switch only checks that length equals SEG0_LEN. Callers
	 * pass that constant, and any other length returns null, which checkFormat4Segment treats as a
	 * rejected frame. If dat holds fewer than offset + length bytes, the copy throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG0_LEN:
			return parseUrtuSegment(0, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 1 with 44 payload bytes, taken from a 52-byte frame.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG1_LEN:
			return parseUrtuSegment(1, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 2 with 107 payload bytes, taken from a 115-byte frame.
	 */
	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG2_LEN:
			return parseUrtuSegment(2, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 3 with 98 payload bytes.
	 */
	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG3_LEN:
			return parseUrtuSegment(3, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 4. The copy is only 2 bytes, at dat[5] and dat[6].
	 */
	private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG4_LEN:
			return parseUrtuSegment(4, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 5 with 17 payload bytes.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG5_LEN:
			return parseUrtuSegment(5, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 6 with 120 payload bytes, the largest segment.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG6_LEN:
			return parseUrtuSegment(6, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 7 with 73 payload bytes.
	 */
	private final UrtuSegmentVal parseSeg7(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG7_LEN:
			return parseUrtuSegment(7, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Same as parseSeg0 for segment 8 with 119 payload bytes.
	 */
	private final UrtuSegmentVal parseSeg8(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG8_LEN:
			return parseUrtuSegment(8, new_dat);
		default:
			return null;
		}
	}
	
	/**
	 * Same as parseSeg0 for segment 9 with 5 payload bytes.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG9_LEN:
			return parseUrtuSegment(9, new_dat);
		default:
			return null;
		}
	}
	
	/**
	 * Same as parseSeg0 for segment 10 with 8 payload bytes, the last part of the joined data.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int length) {
		byte[] new_dat = new byte[length];
		System.arraycopy(dat, offset, new_dat, 0, length);

		switch (length) {
		case SEG10_LEN:
			return parseUrtuSegment(10, new_dat);
		default:
			return null;
		}
	}

	/**
	 * Strips the 5 prefix and 3 suffix bytes from each of the 11 frames and joins the payloads in
	 * segment order. The buffer size is the sum of the actual frame lengths minus 88. With frames
	 * that passed checkFormat4Segment this comes to exactly 627, matching parse. Each copy lands
	 * at the sum of all earlier payload lengths; for example, segment 3 starts at 34 + 44 + 107 =
	 * 185 and fills bytes 185 to 282. The list must hold at least 11 frames in segment order, or
	 * get throws.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		byte[] real_data = new byte[segments.get(0).length + segments.get(1).length + segments.get(2).length + segments.get(3).length
				+ segments.get(4).length + segments.get(5).length + segments.get(6).length+segments.get(7).length+segments.get(8).length+segments.get(9).length+segments.get(10).length - PREFIX_SUFFIX * 11];

		// 去掉前缀5个字节和后缀3个字节

		System.arraycopy(segments.get(0), 5, real_data, 0, SEG0_LEN);
		System.arraycopy(segments.get(1), 5, real_data, SEG0_LEN, SEG1_LEN);
		System.arraycopy(segments.get(2), 5, real_data, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segments.get(3), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(segments.get(4), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(segments.get(5), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(segments.get(6), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(segments.get(7), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
		System.arraycopy(segments.get(8), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
		System.arraycopy(segments.get(9), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN, SEG9_LEN);
		// Segment 10 starts at 619 and fills bytes 619 to 626, the end of the 627-byte buffer.
		System.arraycopy(segments.get(10), 5, real_data, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN + SEG9_LEN, SEG10_LEN);
		return real_data;
	}

	/**
	 * Accepts only the 627-byte result of format; any other length returns null without parsing.
	 * It builds a DevDataUrtu0977Solar_01 from this driver and the bytes, and returns it only when
	 * its parseUrtuSegments reports true. A wrong size and a failed parse therefore both reach the
	 * caller as null.
	 */
	@Override
	public DevData parse(byte[] real_data) {
		if (real_data.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN+SEG7_LEN+SEG8_LEN+SEG9_LEN+SEG10_LEN) {
			return null;
		}

		DevDataUrtu0977Solar_01 devdat = new DevDataUrtu0977Solar_01(this, real_data);

		if (devdat.parseUrtuSegments(real_data) == true) {
			return devdat;
		}

		return null;
	}

	/**
	 * Computes Crypto.crc16 over every byte except the last three, then compares it with the two
	 * bytes stored at length - 3 and length - 2; the final byte is in neither. Both sides go
	 * through Net.byte2short, so they are compared in the same byte order. Example: a 42-byte
	 * segment 0 frame is summed over bytes 0 to 38 and checked against bytes 39 and 40. Callers
	 * must make sure the frame holds at least 3 bytes.
	 */
	public final boolean checkCrc(byte[] dat) {
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

		// CRC bytes that equal '(', CR or LF are sent incremented by one
		for (int i = 0; i < crc.length; i++) {
			// The computed value is adjusted, not the received one, so the comparison matches what
			// the device puts in the frame. Bytes other than these three are left as they are.
			if (crc[i] != 0x28 && crc[i] != 0x0D && crc[i] != 0x0A) {
				continue;
			} else {
				crc[i] += 0x01;
			}
		}

		int frameCrc = Net.byte2short(dat, dat.length - 3);
		int expectedCrc = Net.byte2short(crc, 0);
		if (frameCrc == expectedCrc) {
			return true;
		}

		return false;
	}

	/**
	 * Maps a field id to its frame builder and returns the built command. An unknown id and a
	 * builder that returns null both log an error and yield null, so the result alone cannot tell
	 * the two apart. Ids are matched exactly and case-sensitively, and several lack the set_
	 * prefix their builder names carry, so a new field needs both a branch here and a builder.
	 * devaddr is passed along, but no builder in this class reads it.
	 */
	@Override
	public byte[] fieldCtrl(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] cmd = null;

		if ("set_battery_maximum_charge_current".equals(fieldID)) {
			cmd = ctrl_field_set_battery_maximum_charge_current(devcode, devaddr, fieldID, dat);
		} else if ("set_battery_discharge_voltage".equals(fieldID)) {
			cmd = ctrl_field_set_battery_discharge_voltage(devcode, devaddr, fieldID, dat);
		} else if ("set_energy_distribution".equals(fieldID)) {
			cmd = ctrl_field_set_energy_distribution(devcode, devaddr, fieldID, dat);
		} else if ("set_wait_time_for_feed_power".equals(fieldID)) {
			cmd = ctrl_field_set_wait_time_for_feed_power(devcode, devaddr, fieldID, dat);
		} else if ("set_ac_charge_time_bucket".equals(fieldID)) {
			cmd = ctrl_field_set_ac_charge_time_bucket(devcode, devaddr, fieldID, dat);
		} else if ("set_supply_load_time_bucket".equals(fieldID)) {
			cmd = ctrl_field_set_supply_load_time_bucket(devcode, devaddr, fieldID, dat);
		} else if ("set_feed_in_power_factor".equals(fieldID)) {
			cmd = ctrl_field_set_feed_in_power_factor(devcode, devaddr, fieldID, dat);
		} else if ("set_max_power_of_feeding_grid".equals(fieldID)) {
			cmd = ctrl_field_set_max_power_of_feeding_grid(devcode, devaddr, fieldID, dat);
		} else if ("set_date_and_time".equals(fieldID)) {
			cmd = ctrl_field_set_date_and_time(devcode, devaddr, fieldID, dat);
		} else if ("set_machine_supply_power_to_the_loads".equals(fieldID)) {
			cmd = ctrl_field_set_machine_supply_power_to_the_loads(devcode, devaddr, fieldID, dat);
		} else if ("set_solar_energy_distribution_of_priority".equals(fieldID)) {
			cmd = ctrl_field_set_solar_energy_distribution_of_priority(devcode, devaddr, fieldID, dat);
		} else if ("set_battery_charger_application_in_floating_charging".equals(fieldID)) {
			cmd = ctrl_field_set_battery_charger_application_in_floating_charging(devcode, devaddr, fieldID, dat);
		}else if ("set_changeable_parameter_restore_to_default_value".equals(fieldID)) {
			cmd = ctrl_field_set_changeable_parameter_restore_to_default_value(devcode, devaddr, fieldID, dat);
		}else if ("set_ac_output_rated_voltage".equals(fieldID)) {
			cmd = ctrl_field_set_ac_output_rated_voltage(devcode, devaddr, fieldID, dat);
		}else if ("max_ac_charging_current".equals(fieldID)) {
			cmd = ctrl_field_set_max_ac_charging_current(devcode, devaddr, fieldID, dat);
		}else if ("feeding_grid_power_calibration".equals(fieldID)) {
			cmd = ctrl_field_set_feeding_grid_power_calibration(devcode, devaddr, fieldID, dat);
		}else if ("battery_discharge_max_current_in_hybrid_mode".equals(fieldID)) {
			cmd = ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(devcode, devaddr, fieldID, dat);
		}else if ("auto_adjust_pf_with_power".equals(fieldID)) {
			cmd = ctrl_field_set_auto_adjust_pf_with_power(devcode, devaddr, fieldID, dat);
		}else if("set_battery_maximum_charge_voltager".equals(fieldID)) { 
			cmd = ctrl_field_set_battery_maximum_charge_voltager(devcode, devaddr, fieldID, dat);
		}else if("ac_charger_keep_battery_voltage_setting".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_charger_keep_battery_voltage(devcode, devaddr, fieldID, dat);
		}else if("set_ac_supply_load_time_bucket".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_supply_load_time_bucket(devcode, devaddr, fieldID, dat);
		}else if("set_ac_input_highest_voltage_for_feeding_power".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_input_highest_voltage_for_feeding_power(devcode, devaddr, fieldID, dat);
		}else if("set_ac_input_lowest_voltage_for_feeding_power".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(devcode, devaddr, fieldID, dat);
		}else if("set_ac_input_highest_frequency_for_feeding_power".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_input_highest_frequency_for_feeding_power(devcode, devaddr, fieldID, dat);
		}else if("set_ac_input_lowest_frequency_for_feeding_power".equals(fieldID)) { 
			cmd = ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(devcode, devaddr, fieldID, dat);
		}else if("set_feed_in_reactive_power".equals(fieldID)) { 
			cmd = ctrl_field_set_feed_in_reactive_powerr(devcode, devaddr, fieldID, dat);
		}else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID, Net.byte2HexStrSpace(dat));
			}
			return null;
		}

		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID, Net.byte2HexStrSpace(dat));
			}
			return null;
		}

		// The debug line logs the incoming value bytes, not the command that was built.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID, Net.byte2HexStrSpace(dat));
		}

		return cmd;
	}

	/**
	 * Builds a 15-byte frame: a 9-byte header, a 5-byte value and 0x0D. The first value byte stays
	 * in front, and the rest is left-padded with 0x30 to 5 bytes through a hex round trip.
	 * Example: dat {0x2D, 0x37} gives hex 2D37, which is padded to 2D30303037 and decoded to 0x2D
	 * 0x30 0x30 0x30 0x37 at tem[9..13]. Only the first 5 decoded bytes are copied.
	 */
	private byte[] ctrl_field_set_feed_in_reactive_powerr(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[15];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		sb1.append(tem1.substring(0, 2));
		// The pad count is 5 minus the byte count, so the leading byte that was kept counts toward
		// the five.
		for (int i = 0; i < 5 - dat.length; i++) {
			sb1.append("30");
		}
		sb1.append(tem1.substring(2));
		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x30;
		tem[5] = 0x46;
		tem[6] = 0x50;
		tem[7] = 0x52;
		tem[8] = 0x41;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 5);

		tem[14] = 0x0D;

		return tem;
	}

	/**
	 * Builds a 14-byte frame: 9 header bytes, the value left-padded with 0x30 to 4 bytes at
	 * tem[9..12], then 0x0D. Example: dat {0x35, 0x30} is hex 3530, which is padded to 30303530
	 * and decoded back to 0x30 0x30 0x35 0x30. Input of 4 or more bytes gets no padding, and only
	 * its first 4 bytes are copied.
	 */
	private byte[] ctrl_field_set_ac_input_lowest_frequency_for_feeding_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[14];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x39;
		tem[5] = 0x47;
		tem[6] = 0x4F;
		tem[7] = 0x4C;
		tem[8] = 0x46;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 4);

		tem[13] = 0x0D;

		return tem;
	}

	/**
	 * Same layout and 4-byte padding as the lowest-frequency builder; the only difference is
	 * header byte tem[7].
	 */
	private byte[] ctrl_field_set_ac_input_highest_frequency_for_feeding_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[14];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x39;
		tem[5] = 0x47;
		tem[6] = 0x4F;
		tem[7] = 0x48;
		tem[8] = 0x46;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 4);

		tem[13] = 0x0D;

		return tem;
	}

	/**
	 * Same 14-byte layout and 4-byte padding as the frequency builders, with tem[7] and tem[8]
	 * selecting this field.
	 */
	private byte[] ctrl_field_set_ac_input_lowest_voltage_for_feeding_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[14];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x39;
		tem[5] = 0x47;
		tem[6] = 0x4F;
		tem[7] = 0x4C;
		tem[8] = 0x56;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 4);

		tem[13] = 0x0D;

		return tem;
	}

	/**
	 * Differs from the lowest-voltage builder only in header byte tem[7]. The value still fills
	 * tem[9..12].
	 */
	private byte[] ctrl_field_set_ac_input_highest_voltage_for_feeding_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[14];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x39;
		tem[5] = 0x47;
		tem[6] = 0x4F;
		tem[7] = 0x48;
		tem[8] = 0x56;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 4);

		tem[13] = 0x0D;

		return tem;
	}

	/**
	 * Builds a 19-byte frame with 9 header bytes, 9 value bytes at tem[9..17] and 0x0D. The value
	 * goes through a hex round trip with no padding, so dat must give at least 9 bytes or the copy
	 * throws. Extra bytes are ignored.
	 */
	private byte[] ctrl_field_set_ac_supply_load_time_bucket(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[19];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x34;
		tem[5] = 0x41;
		tem[6] = 0x43;
		tem[7] = 0x4C;
		tem[8] = 0x54;

		String data = Net.byte2HexStr(dat);

		byte[] asciiBytes = convertHexToString(data).getBytes();

		System.arraycopy(asciiBytes, 0, tem, 9, 9);

		tem[18] = 0x0D;

		return tem;
	}

	/**
	 * Copies the first 6 value bytes unchanged between a 9-byte header and the closing 0x0D, 16
	 * bytes in all. A dat shorter than 6 bytes throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_field_set_ac_charger_keep_battery_voltage(String devcode, byte devaddr, String fieldID, byte[] dat) {

		byte[] tem = new byte[16];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x31;
		tem[5] = 0x41;
		tem[6] = 0x43;
		tem[7] = 0x43;
		tem[8] = 0x42;

		tem[9] = dat[0];
		tem[10] = dat[1];
		tem[11] = dat[2];
		tem[12] = dat[3];
		tem[13] = dat[4];
		tem[14] = dat[5];
		tem[15] = 0x0D;
		return tem;
	}
	
	/**
	 * Builds a 20-byte frame: a 10-byte header, 9 decoded value bytes at tem[10..18], then 0x0D.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_voltager(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[20];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x35;
		tem[5] = 0x4D;
		tem[6] = 0x43;
		tem[7] = 0x48;
		tem[8] = 0x47;
		tem[9] = 0x56;

		String data = Net.byte2HexStr(dat);
		StringBuffer buffer = new StringBuffer();
		
		// For each one-character piece that split gives, (8 - 1) / 2 = 3 pairs of 30 go in front
		// of it. The last two characters of the buffer are then dropped before decoding, and the
		// first 9 decoded bytes are copied.
		for (int i = 0; i < data.split("").length; i++) {
			int length = data.split("")[i].length();

			for (int m = 0; m < (8 - length) / 2; m++) {
				buffer.append("30");
			}

			buffer.append(data.split("")[i]).append("");
		}

		byte[] asciiBytes = convertHexToString(buffer.substring(0, buffer.length() - 2)).getBytes();

		System.arraycopy(asciiBytes, 0, tem, 10, 9);

		tem[19] = 0x0D;

		return tem;
	}
	
		/**
		 * Copies 9 value bytes unchanged into tem[9..17] after a 9-byte header, then adds 0x0D.
		 * dat needs at least 9 bytes.
		 */
		private byte[] ctrl_field_set_auto_adjust_pf_with_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[19];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x34;
		tem[5] = 0x41;
		tem[6] = 0x41;
		tem[7] = 0x50;
		tem[8] = 0x46;

		tem[9] = dat[0];
		tem[10] = dat[1];
		tem[11] = dat[2];
		tem[12] = dat[3];
		tem[13] = dat[4];
		tem[14] = dat[5];
		tem[15] = dat[6];
		tem[16] = dat[7];
		tem[17] = dat[8];

		tem[18] = 0x0D;
		return tem;
	}
	
	/**
	 * Same 14-byte layout and 4-byte 0x30 padding as the feeding-power limit builders, under its
	 * own header.
	 */
	private byte[] ctrl_field_set_battery_discharge_max_current_in_hybrid_mode(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[14];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x39;
		tem[5] = 0x42;
		tem[6] = 0x44;
		tem[7] = 0x43;
		tem[8] = 0x4D;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 4);

		tem[13] = 0x0D;

		return tem;
	}
	
	/**
	 * A 10-byte header, 6 raw value bytes at tem[10..15], then 0x0D, 17 bytes in all. dat must
	 * hold at least 6 bytes.
	 */
	private byte[] ctrl_field_set_feeding_grid_power_calibration(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[17];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x32;
		tem[5] = 0x46;
		tem[6] = 0x50;
		tem[7] = 0x41;
		tem[8] = 0x44;
		tem[9] = 0x4A;

		tem[10] = dat[0];
		tem[11] = dat[1];
		tem[12] = dat[2];
		tem[13] = dat[3];
		tem[14] = dat[4];
		tem[15] = dat[5];

		tem[16] = 0x0D;
		return tem;
	}
	
	/**
	 * The header here is 11 bytes, so the padded 4-byte value lands at tem[11..14] and the frame
	 * is 16 bytes. Padding works as in the other builders: dat {0x33} becomes 0x30 0x30 0x30 0x33.
	 */
	private byte[] ctrl_field_set_max_ac_charging_current(String devcode, byte devaddr, String fieldID, byte[] dat) {

		byte[] tem = new byte[16];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x31;
		tem[5] = 0x4D;
		tem[6] = 0x55;
		tem[7] = 0x43;
		tem[8] = 0x48;
		tem[9] = 0x47;
		tem[10] = 0x43;

		System.arraycopy((byte[]) tem2, 0, tem, 11, 4);

		tem[15] = 0x0D;

		return tem;
	}

	/**
	 * A 6-byte header, the value left-padded with 0x30 to 4 bytes at tem[6..9], then 0x0D at
	 * tem[10]. Reading asciiBytes[3] relies on the padding making the decoded value at least 4
	 * bytes long.
	 */
	private byte[] ctrl_field_set_ac_output_rated_voltage(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[11];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x36;
		tem[5] = 0x56;

		String data = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(data);

		byte[] asciiBytes = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[6] = asciiBytes[0];
		tem[7] = asciiBytes[1];
		tem[8] = asciiBytes[2];
		tem[9] = asciiBytes[3];

		tem[10] = 0x0D;

		return tem;
	}

	/**
	 * Reads the first two bytes as a short. Value 1 returns an empty command, which fieldCtrl
	 * passes on as a success; any other value returns null, which fieldCtrl logs as unsupported.
	 * No frame bytes are built here.
	 */
	private byte[] ctrl_field_set_changeable_parameter_restore_to_default_value(String devcode, byte devaddr, String fieldID, byte[] dat) {
		short value = Net.byte2short(dat, 0);
		if (value == 0x0001) {
			byte[] tem = {};
			return tem;
		} else {
			return null;
		}
	}
	/**
	 * An 8-byte header, 13 raw value bytes at tem[8..20], then 0x0D at tem[21]. dat needs at least
	 * 13 bytes.
	 */
	private byte[] ctrl_field_set_battery_charger_application_in_floating_charging(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[22];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x37;
		tem[5] = 0x42;
		tem[6] = 0x43;
		tem[7] = 0x41;

		tem[8] = dat[0];
		tem[9] = dat[1];
		tem[10] = dat[2];
		tem[11] = dat[3];
		tem[12] = dat[4];
		tem[13] = dat[5];
		tem[14] = dat[6];
		tem[15] = dat[7];
		tem[16] = dat[8];
		tem[17] = dat[9];
		tem[18] = dat[10];
		tem[19] = dat[11];
		tem[20] = dat[12];

		tem[21] = 0x0D;
		return tem;
	}

	/**
	 * An 8-byte header, 2 raw value bytes at tem[8..9], then 0x0D, 11 bytes in all.
	 */
	private byte[] ctrl_field_set_solar_energy_distribution_of_priority(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[11];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x36;
		tem[5] = 0x53;
		tem[6] = 0x45;
		tem[7] = 0x50;
		tem[8] = dat[0];
		tem[9] = dat[1];
		tem[10] = 0x0D;
		return tem;
	}

	/**
	 * An 8-byte header, one raw value byte at tem[8], then 0x0D. Only dat[0] is read.
	 */
	private byte[] ctrl_field_set_machine_supply_power_to_the_loads(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[10];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x35;
		tem[5] = 0x4C;
		tem[6] = 0x4F;
		tem[7] = 0x4E;
		tem[8] = dat[0];
		tem[9] = 0x0D;
		return tem;
	}

	/**
	 * A 10-byte header, the value left-padded with 0x30 to 4 bytes at tem[10..13], then 0x0D at
	 * tem[14]. Example: dat {0x36, 0x30} decodes to 0x30 0x30 0x36 0x30.
	 */
	private byte[] ctrl_field_set_battery_maximum_charge_current(String devcode, byte devaddr, String fieldID, byte[] dat) {

		byte[] tem = new byte[15];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 4 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x30;
		tem[5] = 0x4D;
		tem[6] = 0x43;
		tem[7] = 0x48;
		tem[8] = 0x47;
		tem[9] = 0x43;

		System.arraycopy((byte[]) tem2, 0, tem, 10, 4);

		tem[14] = 0x0D;

		return tem;
	}

	/**
	 * A 10-byte header, 19 raw value bytes at tem[10..28], then 0x0D at tem[29], 30 bytes in all.
	 * A dat shorter than 19 bytes throws.
	 */
	private byte[] ctrl_field_set_battery_discharge_voltage(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[30];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x32;
		tem[4] = 0x35;
		tem[5] = 0x42;
		tem[6] = 0x41;
		tem[7] = 0x54;
		tem[8] = 0x44;
		tem[9] = 0x56;

		tem[10] = dat[0];
		tem[11] = dat[1];
		tem[12] = dat[2];
		tem[13] = dat[3];
		tem[14] = dat[4];
		tem[15] = dat[5];
		tem[16] = dat[6];
		tem[17] = dat[7];
		tem[18] = dat[8];
		tem[19] = dat[9];
		tem[20] = dat[10];
		tem[21] = dat[11];
		tem[22] = dat[12];
		tem[23] = dat[13];
		tem[24] = dat[14];
		tem[25] = dat[15];
		tem[26] = dat[16];
		tem[27] = dat[17];
		tem[28] = dat[18];

		tem[29] = 0x0D;
		return tem;
	}

	/**
	 * A 7-byte header, 2 raw value bytes at tem[7..8], then 0x0D, 10 bytes in all.
	 */
	private byte[] ctrl_field_set_energy_distribution(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[10];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x35;
		tem[5] = 0x45;
		tem[6] = 0x44;
		tem[7] = dat[0];
		tem[8] = dat[1];
		tem[9] = 0x0D;
		return tem;
	}

	/**
	 * A 7-byte header and a 3-byte field. dat is left-padded with 0x30 to 3 bytes, so {0x35}
	 * becomes 0x30 0x30 0x35 at tem[7..9]. Longer input keeps only its first 3 decoded bytes.
	 */
	private byte[] ctrl_field_set_wait_time_for_feed_power(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[11];
		String tem1 = "";

		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 3 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x36;
		tem[5] = 0x46;
		tem[6] = 0x54;

		byte[] temp = (byte[]) tem2;

		tem[7] = temp[0];
		tem[8] = temp[1];
		tem[9] = temp[2];

		tem[10] = 0x0D;

		return tem;
	}

	/**
	 * A 9-byte header, 19 value bytes from a hex round trip at tem[9..27], then 0x0D. dat must
	 * give at least 19 bytes, or the copy throws.
	 */
	private byte[] ctrl_field_set_ac_charge_time_bucket(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[29];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x32;
		tem[4] = 0x34;
		tem[5] = 0x41;
		tem[6] = 0x43;
		tem[7] = 0x43;
		tem[8] = 0x54;

		String data = Net.byte2HexStr(dat);

		byte[] asciiBytes = convertHexToString(data).getBytes();

		System.arraycopy(asciiBytes, 0, tem, 9, 19);

		tem[28] = 0x0D;

		return tem;
	}

	/**
	 * A 9-byte header, 9 value bytes from a hex round trip at tem[9..17], then 0x0D at tem[18].
	 * Shorter input makes the copy throw.
	 */
	private byte[] ctrl_field_set_supply_load_time_bucket(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[19];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x34;
		tem[5] = 0x40;
		tem[6] = 0x43;
		tem[7] = 0x4C;
		tem[8] = 0x54;

		String data = Net.byte2HexStr(dat);

		byte[] asciiBytes = convertHexToString(data).getBytes();

		System.arraycopy(asciiBytes, 0, tem, 9, 9);

		tem[18] = 0x0D;

		return tem;
	}

	/**
	 * A 9-byte header, 3 raw value bytes at tem[9..11], then 0x0D, 13 bytes in all.
	 */
	private byte[] ctrl_field_set_feed_in_power_factor(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[13];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x30;
		tem[4] = 0x38;
		tem[5] = 0x46;
		tem[6] = 0x50;
		tem[7] = 0x50;
		tem[8] = 0x46;
		tem[9] = dat[0];
		tem[10] = dat[1];
		tem[11] = dat[2];
		tem[12] = 0x0D;

		return tem;
	}

	/**
	 * A 9-byte header, the value left-padded with 0x30 to 6 bytes at tem[9..14], then 0x0D.
	 * Example: dat {0x31, 0x32} gives 0x30 0x30 0x30 0x30 0x31 0x32.
	 */
	private byte[] ctrl_field_set_max_power_of_feeding_grid(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[16];
		String tem1 = "";
		Object tem2 = null;

		tem1 = Net.byte2HexStr(dat);

		StringBuffer sb1 = new StringBuffer();
		for (int i = 0; i < 6 - dat.length; i++) {
			sb1.append("30");
		}

		sb1.append(tem1);

		tem2 = convertHexToString(sb1.substring(0, sb1.length())).getBytes();

		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x31;
		tem[5] = 0x47;
		tem[6] = 0x50;
		tem[7] = 0x4D;
		tem[8] = 0x50;

		System.arraycopy((byte[]) tem2, 0, tem, 9, 6);

		tem[15] = 0x0D;

		return tem;
	}

	/**
	 * An 8-byte header, 12 value bytes from a hex round trip at tem[8..19], then 0x0D at tem[20].
	 * dat must supply at least 12 bytes; any extra ones are dropped.
	 */
	private byte[] ctrl_field_set_date_and_time(String devcode, byte devaddr, String fieldID, byte[] dat) {
		byte[] tem = new byte[21];
		tem[0] = 0x5E;
		tem[1] = 0x53;
		tem[2] = 0x30;
		tem[3] = 0x31;
		tem[4] = 0x36;
		tem[5] = 0x44;
		tem[6] = 0x41;
		tem[7] = 0x54;

		byte[] data = convertHexToString(Net.byte2HexStr(dat)).getBytes();

		System.arraycopy(data, 0, tem, 8, 12);

		tem[20] = 0x0D;

		return tem;
	}

	/**
	 * Turns each pair of hex digits into one char with that code, so 3031 becomes a two-char
	 * string with codes 0x30 and 0x31. The loop stops before a lone trailing digit, so an
	 * odd-length input loses its last digit, and a pair that is not hex throws
	 * NumberFormatException. The builders call getBytes on the result, which uses the platform
	 * default charset.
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

	/**
	 * Parses each character as one hex digit and writes it back in upper case, so a1f becomes A1F,
	 * then hands the characters to Net.charArr2Byte. Any character that is not a hex digit throws
	 * NumberFormatException.
	 */
	public static byte[] convertStringToByteArray(String str) {
		StringBuffer hex = new StringBuffer();

		for (int i = 0; i < str.length(); i++) {

			String tem = Integer.toHexString(Integer.parseInt(str.substring(i, i + 1), 16));    
			tem = tem.toUpperCase();

			hex.append(tem);
		}

		return Net.charArr2Byte(hex.toString().toCharArray());
	}

	/**
	 * Only query_energy_control_status is recognized; every other id logs an error and returns
	 * null. The recognized id yields an empty, non-null command, so the null check after it does
	 * not trigger.
	 */
	@Override
	public byte[] ctrlRead(String devcode, byte devaddr, String fieldID) {
		byte[] cmd = null;
		if ("query_energy_control_status".equals(fieldID)) {
			cmd = ctrl_field_red_query_energy_control_status(devcode, devaddr, fieldID);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID);
			}
			return null;
		}

		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID);
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devcode, devaddr, fieldID);
		}

		return cmd;
	}

	/**
	 * Returns an empty array; no read frame bytes are built for this query.
	 */
	private byte[] ctrl_field_red_query_energy_control_status(String devcode, byte devaddr, String fieldID) {
		byte[] cmd = {};

		return cmd;
	}

}
