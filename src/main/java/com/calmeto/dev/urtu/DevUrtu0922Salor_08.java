/*
 * Validates, joins and decodes a device's data that arrives as nine separately framed segments,
 * and builds the byte commands that change its settings. checkFormat4Segment checks one received
 * frame for its exact length, its CRC through checkCrc and a per-segment parse. format then
 * removes the framing from all nine frames and joins their payloads into one 399-byte block, which
 * parse checks by length and hands to a device data object. fieldCtrl maps a field name to a
 * builder that puts the caller's value bytes between a fixed prefix and a closing 0x0D byte. The
 * SEG*_LEN constants and the segment order 0 to 8 are shared by all of these steps, so changing
 * one length changes frame sizes, block offsets and the total together.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0922Salor_08 extends DevUrtu {

	/**
	 * Framing bytes around every segment payload: one byte before it, then two CRC bytes and one
	 * last byte after it. A segment of SEG3_LEN 14 therefore arrives as 18 bytes, with its payload
	 * at indices 1 to 14, the CRC at 15 and 16, and the last byte at 17.
	 */
	private static final int PREFIX_SUFFIX = 4;
	/**
	 * Payload lengths of segments 0 to 8, in segment order; they add up to 399, the block size
	 * that format builds and parse requires.
	 */
	private static final int SEG0_LEN = 46;
	private static final int SEG1_LEN = 46;
	private static final int SEG2_LEN = 128;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 8;
	private static final int SEG5_LEN = 11;
	private static final int SEG6_LEN = 9;
	private static final int SEG7_LEN = 5;
	private static final int SEG8_LEN = 132;

	/**
	 * Returns nine entries in segment order 0 to 8, the same count and order that format reads
	 * back with datas.get(0) to datas.get(8).
	 */
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		final ArrayList<byte[]> dat = new ArrayList<byte[]>();

		byte[] b0 = new byte[] {};
		byte[] b1 = new byte[] {};
		byte[] b2 = new byte[] {};
		byte[] b3 = new byte[] {};
		byte[] b4 = new byte[] {};
		byte[] b5 = new byte[] {};
		byte[] b6 = new byte[] {};
		byte[] b7 = new byte[] {};
		byte[] b8 = new byte[] {};

		dat.add(b0);
		dat.add(b1);
		dat.add(b2);
		dat.add(b3);
		dat.add(b4);
		dat.add(b5);
		dat.add(b6);
		dat.add(b7);
		dat.add(b8);

		return dat;
	}

	/**
	 * Checks one received frame, with operation giving its segment index from 0 to 8. Each branch
	 * runs the same three steps in order: exact length, CRC, then segment parse. The first failure
	 * returns false, and any operation outside 0 to 8 also returns false. The parsed value is not
	 * kept; only whether it is null matters.
	 */
	public boolean checkFormat4Segment(final String pn, final int operation, final byte[] dat) {

		if (operation == 0) {
			// The length test must run before checkCrc and the parse, because both read at fixed
			// offsets that a short frame would not have.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			// The CRC is checked before parsing, so a corrupted payload never reaches
			// parseUrtuSegment.
			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			// The payload starts at index 1, after the single leading framing byte.
			final UrtuSegmentVal val = parseSeg0(dat, 1, SEG0_LEN);

			if (val == null) {
				return false;
			}
		} else if (operation == 1) {
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg1(dat, 1, SEG1_LEN);

			if (val == null) {
				return false;
			}
		} else if (operation == 2) {
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg2(dat, 1, SEG2_LEN);

			if (val == null) {
				return false;
			}
		} else if (operation == 3) {

			if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;

			}
			final UrtuSegmentVal val = parseSeg3(dat, 1, SEG3_LEN);

			if (val == null) {
				return false;
			}

		} else if (operation == 4) {

			if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg4(dat, 1, SEG4_LEN);

			if (val == null) {
				return false;
			}

		} else if (operation == 5) {

			if (dat.length != SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg5(dat, 1, SEG5_LEN);

			if (val == null) {
				return false;
			}

		} else if (operation == 6) {

			if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg6(dat, 1, SEG6_LEN);

			if (val == null) {
				return false;
			}

		} else if (operation == 7) {

			if (dat.length != SEG7_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg7(dat, 1, SEG7_LEN);

			if (val == null) {
				return false;
			}

		} else if (operation == 8) {

			if (dat.length != SEG8_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}

			if (checkCrc(dat) == false) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			final UrtuSegmentVal val = parseSeg8(dat, 1, SEG8_LEN);

			if (val == null) {
				return false;
			}

		} else {
			// Unknown segment indexes are rejected here instead of being ignored.
			return false;
		}

		return true;
	}

	/**
	 * Copies len payload bytes starting at from and passes them to parseUrtuSegment under segment
	 * index 0. Any len other than SEG0_LEN gives null. parseSeg1 to parseSeg8 repeat this pattern
	 * for their own index and length.
	 */
	private final UrtuSegmentVal parseSeg0(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG0_LEN) {
			return null;
		}

		return parseUrtuSegment(0, data);
	}

	private final UrtuSegmentVal parseSeg1(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG1_LEN) {
			return null;
		}

		return parseUrtuSegment(1, data);
	}

	private final UrtuSegmentVal parseSeg2(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG2_LEN) {
			return null;
		}

		return parseUrtuSegment(2, data);
	}

	private final UrtuSegmentVal parseSeg3(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG3_LEN) {
			return null;
		}

		return parseUrtuSegment(3, data);
	}

	private final UrtuSegmentVal parseSeg4(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG4_LEN) {
			return null;
		}

		return parseUrtuSegment(4, data);
	}

	private final UrtuSegmentVal parseSeg5(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG5_LEN) {
			return null;
		}

		return parseUrtuSegment(5, data);
	}

	private final UrtuSegmentVal parseSeg6(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG6_LEN) {
			return null;
		}

		return parseUrtuSegment(6, data);
	}

	private final UrtuSegmentVal parseSeg7(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG7_LEN) {
			return null;
		}

		return parseUrtuSegment(7, data);
	}

	private final UrtuSegmentVal parseSeg8(final byte[] dat, final int from, final int len) {
		final byte[] data = new byte[len];
		System.arraycopy(dat, from, data, 0, len);

		if (len != SEG8_LEN) {
			return null;
		}

		return parseUrtuSegment(8, data);
	}

	/**
	 * Joins nine validated frames into one block without their framing. It expects at least nine
	 * list entries, each already accepted by checkFormat4Segment; a shorter list throws
	 * IndexOutOfBoundsException.
	 */
	public byte[] format(ArrayList<byte[]> datas) {
		final byte[] d0 = datas.get(0);
		final byte[] d1 = datas.get(1);
		final byte[] d2 = datas.get(2);
		final byte[] d3 = datas.get(3);
		final byte[] d4 = datas.get(4);
		final byte[] d5 = datas.get(5);
		final byte[] d6 = datas.get(6);
		final byte[] d7 = datas.get(7);
		final byte[] d8 = datas.get(8);

		// Subtracting four framing bytes from each of the nine frames leaves exactly the payload
		// total, 399 bytes, when every frame has its expected length.
		final byte[] dat = new byte[d0.length + d1.length + d2.length + d3.length + d4.length + d5.length + d6.length
				+ d7.length + d8.length - PREFIX_SUFFIX * 9];
		// Each copy skips the leading framing byte at index 1. It writes at the running sum of the
		// earlier lengths: 0, 46, 92, 220, 234, 242, 253, 262 and 267 for segments 0 to 8.
		System.arraycopy(d0, 1, dat, 0, SEG0_LEN);
		System.arraycopy(d1, 1, dat, SEG0_LEN, SEG1_LEN);
		System.arraycopy(d2, 1, dat, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(d3, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(d4, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(d5, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(d6, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(d7, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN,
				SEG7_LEN);
		// Segment 8 starts at 267 and its 132 bytes end at 399, filling the block exactly.
		System.arraycopy(d8, 1, dat, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
				+ SEG7_LEN, SEG8_LEN);

		return dat;

	}

	/**
	 * Decodes a block built by format. Any length other than 399 gives null, and so does a failure
	 * inside parseUrtuSegments.
	 */
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN
				+ SEG8_LEN) {
			return null;
		}

		// The data object gets both this parser and the raw block before the block is parsed into
		// it.
		DevDataUrtu0922Salor_05 data = new DevDataUrtu0922Salor_05(this, dat);

		if (data.parseUrtuSegments(dat) == false) {
			return null;
		}
		
		return data;
	}

	/**
	 * Recomputes the CRC over every byte before the last three and compares it with the two bytes
	 * stored at dat.length - 3. For an 18-byte frame, the CRC covers indices 0 to 14 and is read
	 * from 15 and 16. The frame needs at least three bytes.
	 */
	public final boolean checkCrc(final byte[] dat) {
		byte[] again = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		for (int ii = 0; ii < again.length; ii++) {
			// Each computed CRC byte equal to 0x28, 0x0D or 0x0A is raised by one before the
			// comparison. A frame passes only if its stored CRC carries the same adjustment.
			if ((again[ii] == 0x28) || (again[ii] == 0x0D) || (again[ii] == 0x0A)) {
				again[ii] += 1;
			}
		}

		// Both sides are turned into a short by the same Net helper, so their byte order matches.
		return Net.byte2short(dat, dat.length - 3) == Net.byte2short(again, 0);

	}

	/**
	 * Chooses a command builder by exact, case-sensitive field name and returns its bytes. pn and
	 * devaddr are used only for logging, and none of the builders shown reads them. An unknown
	 * name, or a builder that returns null, is logged as an error and gives null.
	 */
	public byte[] fieldCtrl(final String pn, final byte devaddr, final String field, final byte[] val) {

		byte[] cmd = null;

		if ("set_the_max_output_power".equals(field)) {
			cmd = ctrl_field_set_the_max_output_power(pn, devaddr, field, val);
		} else if ("setting_max_charging_current".equals(field)) {
			cmd = ctrl_field_setting_max_charging_current(pn, devaddr, field, val);
		} else if ("setting_feed_in_power_factor".equals(field)) {
			cmd = ctrl_field_setting_feed_in_power_factor(pn, devaddr, field, val);
		} else if ("setting_battery_max".equals(field)) {
			cmd = ctrl_field_setting_battery_max(pn, devaddr, field, val);
		} else if ("setting_ac_charge_time".equals(field)) {
			cmd = ctrl_field_setting_ac_charge_time(pn, devaddr, field, val);
		} else if ("setting_ac_output_onoff_time".equals(field)) {
			cmd = ctrl_field_setting_ac_output_onoff_time(pn, devaddr, field, val);
		} else if ("setting_battery_stop_discharge_percentage".equals(field)) {
			cmd = ctrl_field_setting_battery_stop_discharge_percentage(pn, devaddr, field, val);
		} else if ("set_the_max_feeding_power".equals(field)) {
			cmd = ctrl_field_set_the_max_feeding_power(pn, devaddr, field, val);
		} else if ("set_Remote_switch_Device".equals(field)) {
			cmd = ctrl_field_set_Remote_turn_on_Devicer(pn, devaddr, field, val);
		} else if ("set_Date_and_time".equals(field)) {
			cmd = ctrl_field_set_Date_and_time(pn, devaddr, field, val);
		} else if ("set_floating_charging_voltage".equals(field)) {
			cmd = ctrl_field_set_floating_charging_voltage(pn, devaddr, field, val);
		} else if ("set_bulk_charging_voltage".equals(field)) {
			cmd = ctrl_field_set_bulk_charging_voltage(pn, devaddr, field, val);
		} else if ("set_discharge_cutoff_voltage".equals(field)) {
			cmd = ctrl_field_set_discharge_cutoff_voltage(pn, devaddr, field, val);
		} else if ("set_redischarge_voltage".equals(field)) {
			cmd = ctrl_field_set_redischarge_voltage(pn, devaddr, field, val);
		} else if ("set_function_enable_or_disenable".equals(field)) {
			cmd = ctrl_field_set_function_enable_or_disenable(pn, devaddr, field, val);
		} else if ("set_grid_power_adjustment".equals(field)) {
			cmd = ctrl_field_set_grid_power_adjustment(pn, devaddr, field, val);
		} else if ("set_charging_switch".equals(field)) {
			cmd = ctrl_field_set_charging_switch(pn, devaddr, field, val);
		}

		// A null here covers both an unmatched field name and a builder that rejected its value.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field,
						Net.byte2HexStrSpace(val));
			}
			return null;
		}

		// Logs the caller's value bytes, not the built command.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(val));
		}
		return cmd;
	}

	/**
	 * 设置最大输出功率
	 */
	private byte[] ctrl_field_set_the_max_output_power(String pn, byte devaddr, String field, byte[] val) {
		// The command is laid out as four prefix bytes, five digit characters at indices 4 to 8
		// and the closing byte at 9.
		byte[] dat = new byte[10];

		dat[0] = (byte) 0x4F;
		dat[1] = (byte) 0x50;
		dat[2] = (byte) 0x4D;
		dat[3] = (byte) 0x50;

		// Reads the first two value bytes as a signed short. A negative value would put a '-' into
		// the string, and convertStringToByteArray rejects it with NumberFormatException.
		short max_pv = Net.byte2short(val, 0);

		String rated_power = String.valueOf(max_pv);

		// Pads with leading zeros to exactly five characters. For example, 3000 becomes "03000". A
		// short never has more than five digits, so the five-byte copy always fits.
		if (rated_power.length() < 5) {
			while (rated_power.length() < 5) {
				rated_power = "0" + rated_power;
			}
		}

		System.arraycopy(convertStringToByteArray(rated_power), 0, dat, 4, 5);

		dat[9] = (byte) 0x0D;

		return dat;
	}

	/**
	 * setting max charging current
	 */
	private byte[] ctrl_field_setting_max_charging_current(String pn, byte devaddr, String field, byte[] val) {
		// Ten bytes: five prefix bytes, the first four value bytes copied as they are, and a
		// closing 0x0D. A value shorter than four bytes throws ArrayIndexOutOfBoundsException.
		return new byte[] { (byte) 0x4D, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x43, val[0], val[1],
				val[2], val[3], (byte) 0x0D };
	}

	/**
	 * setting feed in power factor
	 */
	private byte[] ctrl_field_setting_feed_in_power_factor(String pn, byte devaddr, String field, byte[] val) {

		// Nine bytes: four prefix bytes, a sign byte at index 4 (0x2D or 0x2B), three digit
		// characters from the value's hex string at 5 to 7, and the closing byte at 8.
		byte[] dat = new byte[9];
		dat[0] = (byte) 0x53;
		dat[1] = (byte) 0x4F;
		dat[2] = (byte) 0x50;
		dat[3] = (byte) 0x46;

		String s = Net.byte2HexStr(val);

		if (s.startsWith("")) {
			System.arraycopy(convertStringToByteArray(s.substring(1, 4)), 0, dat, 5, 3);
			dat[4] = (byte) 0x2D;
		} else {
			System.arraycopy(convertStringToByteArray(s), 0, dat, 5, 3);
			dat[4] = (byte) 0x2B;

		}
		dat[8] = (byte) 0x0D;

		return dat;
	}

	/**
	 * setting battery max
	 */
	private byte[] ctrl_field_setting_battery_max(String pn, byte devaddr, String field, byte[] val) {
		// Nine bytes: five prefix bytes, three decimal digit characters at 5 to 7, and the closing
		// byte at 8.
		byte[] dat = new byte[9];

		dat[0] = (byte) 0x53;
		dat[1] = (byte) 0x4D;
		dat[2] = (byte) 0x44;
		dat[3] = (byte) 0x43;
		dat[4] = (byte) 0x43;

		short max_pv = Net.byte2short(val, 0);

		String str = String.valueOf(max_pv);

		// Pads to three characters, so 5 becomes "005". A value above 999 stays longer, and the
		// copy below keeps only its first three digits, so 1000 is sent as "100".
		if (str.length() < 3) {
			while (str.length() < 3) {
				str = "0" + str;
			}
		}

		System.arraycopy(convertStringToByteArray(str), 0, dat, 5, 3);

		dat[8] = (byte) 0x0D;

		return dat;
	}

	/**
	 * setting ac charge time
	 */
	private byte[] ctrl_field_setting_ac_charge_time(String pn, byte devaddr, String field, byte[] val) {
		// Thirteen bytes: three prefix bytes, nine value bytes at 3 to 11, and the closing byte at
		// 12.
		byte[] dat = new byte[13];
		dat[0]=(byte) 0x50;
		dat[1]=(byte) 0x4B;
		dat[2]=(byte) 0x54;
		
		// The value must hold at least nine bytes, or System.arraycopy throws
		// IndexOutOfBoundsException; any extra bytes are ignored.
		System.arraycopy(val, 0, dat, 3, 9);
		
		dat[12]=(byte) 0x0D;

		return dat;
	}

	/**
	 * setting ac output onoff time
	 */
	private byte[] ctrl_field_setting_ac_output_onoff_time(String pn, byte devaddr, String field, byte[] val) {
		// Same layout as the AC charge time command, with a different three-byte prefix and nine
		// value bytes at indices 3 to 11.
		byte[] dat = new byte[13];
		dat[0]=(byte) 0x4C;
		dat[1]=(byte) 0x44;
		dat[2]=(byte) 0x54;
		
		System.arraycopy(val, 0, dat, 3, 9);
		
		dat[12]=(byte) 0x0D;
		return dat;
	}

	/**
	 * setting battery stop_discharge_percentage
	 */
	private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String pn, byte devaddr,
			String field, byte[] val) {
		// Twelve bytes: four prefix bytes, seven value bytes at 4 to 10, and the closing byte at
		// 11. The value must have at least seven bytes.
		byte[] dat = new byte[12];
		
		dat[0]=(byte) 0x42;
		dat[1]=(byte) 0x43;
		dat[2]=(byte) 0x44;
		dat[3]=(byte) 0x50;
		
		System.arraycopy(val, 0, dat, 4, 7);
		
		dat[11]=(byte) 0x0D;

		return dat;
	}

	/**
	 * set the max feeding power
	 */
	private byte[] ctrl_field_set_the_max_feeding_power(String pn, byte devaddr, String field, byte[] val) {
		// Same five-digit, zero-padded layout as the max output power command, with a different
		// first prefix byte.
		byte[] dat = new byte[10];

		dat[0] = (byte) 0x47;
		dat[1] = (byte) 0x50;
		dat[2] = (byte) 0x4D;
		dat[3] = (byte) 0x50;

		// Only the first two value bytes are read; for example, 800 is sent as the characters
		// "00800".
		short max_pv = Net.byte2short(val, 0);

		String rated_power = String.valueOf(max_pv);

		if (rated_power.length() < 5) {
			while (rated_power.length() < 5) {
				rated_power = "0" + rated_power;
			}
		}

		System.arraycopy(convertStringToByteArray(rated_power), 0, dat, 4, 5);

		dat[9] = (byte) 0x0D;

		return dat;
	}

	/**
	 * Normalizes each hex digit of the string to upper case and returns the characters as bytes.
	 */
	public static byte[] convertStringToByteArray(String data) {
		// Parses each character on its own as a hex digit and writes it back as an upper-case hex
		// digit. For example, "0a5" becomes "0A5" and "03000" stays the same. A character that is
		// not a hex digit, such as '-', throws NumberFormatException.
		StringBuffer sb = new StringBuffer();
		for (int ii = 0; ii < data.length(); ii++) {
			int digit = Integer.parseInt(data.substring(ii, ii + 1), 16);
			String str = Integer.toHexString(digit).toUpperCase();
			sb.append(str);

		}

		char[] d2 = sb.toString().toCharArray();

		return Net.charArr2Byte(d2);

	}

	/**
	 * set Remote switch Device
	 */
	private byte[] ctrl_field_set_Remote_turn_on_Devicer(String pn, byte devaddr, String field, byte[] val) {
		byte[] byReType = new byte[] {};
		byte[] byOnType = new byte[] {};
		// Reads the first two value bytes as a short and accepts only 0 or 1.
		short value = Net.byte2short(val, 0);

		if (value == 0) {
			return byReType;
		} else if (value == 1) {
			return byOnType;
		}

		// Any other value returns null, which fieldCtrl logs as an unsupported operation.
		return null;
	}

	/**
	 * set Date and time
	 */
	private byte[] ctrl_field_set_Date_and_time(String pn, byte devaddr, String field, byte[] val) {

		// Sixteen bytes: three prefix bytes, the first twelve value bytes copied as they are, and
		// the closing byte. A value shorter than twelve bytes throws
		// ArrayIndexOutOfBoundsException.
		return new byte[] {(byte)0x44,(byte)0x41,(byte)0x54,val[0], val[1], val[2], val[3], val[4], val[5],
				val[6],val[7],val[8],val[9],val[10],val[11], (byte) 0x0D};
	}

	/**
	 * set floating charging voltage
	 */
	private byte[] ctrl_field_set_floating_charging_voltage(String pn, byte devaddr, String field, byte[] val) {
		// Same ten-byte shape as the max charging current command, with four value bytes after a
		// five-byte prefix; only the last prefix byte differs from that command.
		return new byte[] { (byte) 0x4D, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x56, val[0], val[1],
				val[2], val[3], (byte) 0x0D };
	}

	/**
	 * set bulk charging voltage
	 */
	private byte[] ctrl_field_set_bulk_charging_voltage(String pn, byte devaddr, String field, byte[] val) {
		// Ten bytes, with four value bytes after a five-byte prefix; this differs from the
		// floating voltage command only in its first prefix byte.
		return new byte[] { (byte) 0x42, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x56, val[0], val[1],
				val[2], val[3], (byte) 0x0D };
	}

	/**
	 * set discharge cutoff voltage
	 */
	private byte[] ctrl_field_set_discharge_cutoff_voltage(String pn, byte devaddr, String field, byte[] val) {
		// Fourteen bytes: four prefix bytes, nine value bytes copied as they are, and the closing
		// byte. The value must have at least nine bytes.
		return new byte[] { (byte) 0x42, (byte) 0x53, (byte) 0x44, (byte) 0x56, val[0], val[1],
				val[2], val[3], val[4],val[5], val[6], val[7], val[8], (byte) 0x0D };
	}

	/**
	 * set redischarge voltage
	 */
	private byte[] ctrl_field_set_redischarge_voltage(String pn, byte devaddr, String field, byte[] val) {
		// Fifteen bytes: five prefix bytes, nine value bytes, and the closing byte. The value must
		// have at least nine bytes.
		return new byte[] { (byte) 0x44, (byte) 0x53, (byte) 0x55, (byte) 0x42, (byte) 0x56, val[0], val[1],
				val[2], val[3], val[4],val[5], val[6], val[7], val[8], (byte) 0x0D };
	}

	

	/**
	 * set function enable or disenable
	 */
	private byte[] ctrl_field_set_function_enable_or_disenable(String pn, byte devaddr, String field, byte[] val) {
		// Six bytes: three prefix bytes, the first two value bytes, and the closing byte.
		return new byte[] { (byte) 0x45, (byte) 0x4E, (byte) 0x46, val[0], val[1],
				(byte) 0x0D };
	}

	/**
	 * set grid power adjustment
	 */
	private byte[] ctrl_field_set_grid_power_adjustment(String pn, byte devaddr, String field, byte[] val) {

		// Same nine-byte sign-and-three-digit layout as the feed-in power factor command, with a
		// different four-byte prefix.
		byte[] dat = new byte[9];

		dat[0] = (byte) 0x41;
		dat[1] = (byte) 0x42;
		dat[2] = (byte) 0x47;
		dat[3] = (byte) 0x50;

		String s = Net.byte2HexStr(val);

		if (s.startsWith("")) {
			System.arraycopy(convertStringToByteArray(s.substring(1, 4)), 0, dat, 5, 3);
			dat[4] = (byte) 0x2D;
		} else {
			System.arraycopy(convertStringToByteArray(s), 0, dat, 5, 3);
			dat[4] = (byte) 0x2B;

		}
		dat[8] = (byte) 0x0D;

		return dat;
	}

	/**
	 * set charging switch
	 */
	private byte[] ctrl_field_set_charging_switch(String pn, byte devaddr, String field, byte[] val) {
		// Sixteen bytes: four prefix bytes, the first eleven value bytes copied as they are, and
		// the closing byte. A value shorter than eleven bytes throws
		// ArrayIndexOutOfBoundsException.
		return new byte[] { (byte) 0x4F, (byte) 0x46, (byte) 0x46, (byte) 0x43, val[0], val[1],val[2], val[3],
				val[4], val[5],val[6], val[7], val[8], val[9],val[10],(byte) 0x0D };
	}

}
