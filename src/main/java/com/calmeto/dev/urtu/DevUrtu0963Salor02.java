/*
 * Validates, joins and parses the framed replies of one device type, and builds its command
 * frames. checkFormat4Segment checks each of twelve reply segments by exact length, then by a
 * two-byte CRC, then by a per-segment parse. format expects the twelve frames in segment order, in
 * the layout that check accepts, and joins their payloads into one 357-byte block; parse turns
 * that block into a DevDataUrtu0963Salor02. fieldCtrl maps a field id to a builder that places the
 * caller's bytes into a fixed byte template and fills in its CRC with fillCrc. checkCrc and
 * fillCrc share one rule: the CRC covers every byte except the last three, and CRC bytes equal to
 * 0x28, 0x0d or 0x0a are raised by one, so the two methods must change together.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0963Salor02 extends DevUrtu {

	/**
	 * Bytes around each segment payload: the payload is read from index 1 and the CRC from
	 * length-3, so each frame has one leading byte and three trailing bytes. Segment 0, for
	 * example, needs 2 + 4 = 6 bytes.
	 */
	private static final int PREFIX_SUFFIX = 4;
	/**
	 * Payload length of each segment. The twelve lengths add up to 357, which is the block size
	 * that format builds and parse requires, so changing one means changing format's offsets and
	 * both 357s.
	 */
	private static final int SEG0_LEN = 2;
	private static final int SEG1_LEN = 14;
	private static final int SEG2_LEN = 15;
	private static final int SEG3_LEN = 94;
	private static final int SEG4_LEN = 11;
	private static final int SEG5_LEN = 106;
	private static final int SEG6_LEN = 1;
	private static final int SEG7_LEN = 32;
	private static final int SEG8_LEN = 38;
	private static final int SEG9_LEN = 23;
	private static final int SEG10_LEN = 7;
	private static final int SEG11_LEN = 14;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		ArrayList<byte[]> lst = new ArrayList<byte[]>();
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		lst.add(fillCrc(new byte[] { }));
		return lst;
	}

	/**
	 * Every index runs the same three steps in order. The length test comes first, so checkCrc and
	 * the parse helper only see frames long enough for their fixed offsets. pn is used only in log
	 * text.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] dat) {
		if (segIndex == 0) {
			// For segment 0 a frame of 5 or 7 bytes is rejected here. The reason is logged only
			// when debug logging is on.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			// For the 6-byte segment 0 frame, the CRC is computed over bytes 0..2 and compared
			// with bytes 3..4. The final byte is not covered.
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// The payload starts at offset 1 and spans SEG0_LEN bytes, which skips the leading
			// byte and the three trailing bytes. A null parse result becomes false.
			return parseSeg0(dat, 1, SEG0_LEN) == null ? false : true;
		}

		if (segIndex == 1) {
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg1(dat, 1, SEG1_LEN) == null ? false : true;
		}

		if (segIndex == 2) {
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg2(dat, 1, SEG2_LEN) == null ? false : true;
		}

		if (segIndex == 3) {
			// Segment 3 frames are 98 bytes: the payload sits at 1..94, the CRC at 95..96 and the
			// trailer at 97.
			if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg3(dat, 1, SEG3_LEN) == null ? false : true;
		}

		if (segIndex == 4) {
			if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg4(dat, 1, SEG4_LEN) == null ? false : true;
		}

		if (segIndex == 5) {
			// Segment 5 has the longest frame, 110 bytes.
			if (dat.length != SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg5(dat, 1, SEG5_LEN) == null ? false : true;
		}

		if (segIndex == 6) {
			// Segment 6 carries a single payload byte, so its frame is 5 bytes long. The CRC
			// covers bytes 0..1, which are the leading byte and the payload.
			if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg6(dat, 1, SEG6_LEN) == null ? false : true;
		}

		if (segIndex == 7) {
			if (dat.length != SEG7_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg7(dat, 1, SEG7_LEN) == null ? false : true;
		}

		if (segIndex == 8) {
			if (dat.length != SEG8_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg8(dat, 1, SEG8_LEN) == null ? false : true;
		}

		if (segIndex == 9) {
			if (dat.length != SEG9_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG9_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg9(dat, 1, SEG9_LEN) == null ? false : true;
		}

		if (segIndex == 10) {
			if (dat.length != SEG10_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG10_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg10(dat, 1, SEG10_LEN) == null ? false : true;
		}

		if (segIndex == 11) {
			if (dat.length != SEG11_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG11_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			return parseSeg11(dat, 1, SEG11_LEN) == null ? false : true;
		}

		// Reached for any segIndex outside 0..11, negative values included.
		return false;
	}
	
	/**
	 * Each parseSeg helper copies len bytes from off into a new array and rejects any len other
	 * than its own segment length. It then passes the copy, tagged with the segment index, to the
	 * inherited parseUrtuSegment and returns that result as is. The copy runs before the length
	 * test, so off + len must fit inside b in every case.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 2) return null;

		return parseUrtuSegment(0, rsp);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 14) return null;

		return parseUrtuSegment(1, rsp);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 15) return null;

		return parseUrtuSegment(2, rsp);
	}
	
	/**
	 * Unlike its siblings this helper is public. An outside caller must supply len 94 and a b that
	 * holds at least off + 94 bytes; any other len returns null after the copy.
	 */
	public final UrtuSegmentVal parseSeg3(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 94) return null;

		return parseUrtuSegment(3, rsp);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 11) return null;

		return parseUrtuSegment(4, rsp);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 106) return null;

		return parseUrtuSegment(5, rsp);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 1) return null;

		return parseUrtuSegment(6, rsp);
	}
	
	private final UrtuSegmentVal parseSeg7(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 32) return null;

		return parseUrtuSegment(7, rsp);
	}
	
	private final UrtuSegmentVal parseSeg8(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 38) return null;

		return parseUrtuSegment(8, rsp);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 23) return null;

		return parseUrtuSegment(9, rsp);
	}
	
	private final UrtuSegmentVal parseSeg10(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 7) return null;

		return parseUrtuSegment(10, rsp);
	}
	
	/**
	 * Segment 11 has the same length as segment 1 but is tagged with index 11, so the parse is
	 * chosen by index, not by length.
	 */
	private final UrtuSegmentVal parseSeg11(byte[] b, int off, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(b, off, rsp, 0, len);
		if (len != 14) return null;

		return parseUrtuSegment(11, rsp);
	}

	/**
	 * Needs at least twelve frames in segment order. From each frame it copies only the payload,
	 * starting at index 1, and drops the leading byte, CRC and trailer. Each target offset is the
	 * running sum of the earlier lengths; segment 3 lands at 31 = 2 + 14 + 15, for example. With
	 * fewer than twelve frames ArrayList.get throws, and a frame shorter than 1 + its length makes
	 * arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> arr) {
		byte[] dat = new byte[357];
		System.arraycopy(arr.get(0), 1, dat, 0, 2);
		System.arraycopy(arr.get(1), 1, dat, 2, 14);
		System.arraycopy(arr.get(2), 1, dat, 16, 15);
		System.arraycopy(arr.get(3), 1, dat, 31, 94);
		System.arraycopy(arr.get(4), 1, dat, 125, 11);
		System.arraycopy(arr.get(5), 1, dat, 136, 106);
		// Segment 6's single byte goes to 242, right after segment 5's 136 + 106.
		System.arraycopy(arr.get(6), 1, dat, 242, 1);
		System.arraycopy(arr.get(7), 1, dat, 243, 32);
		System.arraycopy(arr.get(8), 1, dat, 275, 38);
		System.arraycopy(arr.get(9), 1, dat, 313, 23);
		System.arraycopy(arr.get(10), 1, dat, 336, 7);
		// The last segment ends at 343 + 14 = 357, so the block is filled exactly with no gaps.
		System.arraycopy(arr.get(11), 1, dat, 343, 14);
		return dat;
	}

	/**
	 * Only a block of exactly 357 bytes, as format produces, is parsed; any other size returns
	 * null.
	 */
	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != 357) {
			return null;
		}
		
		// The data object is built before its segments are checked, and it is dropped if
		// parseUrtuSegments reports failure.
		DevDataUrtu0963Salor02 vrd = new DevDataUrtu0963Salor02(this, dat);
		if (!vrd.parseUrtuSegments(dat)) {
			return null;
		}
		
		return vrd;
	}

	/**
	 * The frame must be at least 3 bytes long; frames coming through checkFormat4Segment are at
	 * least 5. Net.byte2short compares the two received bytes at length-3 with the computed pair
	 * as one value, so both bytes must match, in the order short2byte produces.
	 */
	public final boolean checkCrc(byte[] b) {
		byte[] crc = Net.short2byte(Crypto.crc16(b, 0, b.length - 3));
		// CRC 字节为 0x28、0x0d、0x0a 时加 1
		for (int i=0; i<crc.length; i++) {
			// A computed CRC byte of 0x0d is compared as 0x0e, so a frame carrying the raw value
			// fails this check. The sender has to apply the same step, as fillCrc does.
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a) {
				crc[i] += 1;
			}
		}
		if (Net.byte2short(b, b.length - 3) != Net.byte2short(crc, 0)) {
			return false;
		}
		
		return true;
	}

	/**
	 * Writes the CRC into b in place and returns the same array. The last three slots are
	 * reserved: the two CRC slots are overwritten and the final byte is kept. The builders
	 * therefore pass two zero placeholders before their closing 13. For {80, d, 97, 0, 0, 13} the
	 * CRC is taken over 80, d and 97 and written to indexes 3 and 4, while 13 stays put.
	 */
	public static final byte[] fillCrc(byte[] b) {
		byte[] crc = Net.short2byte(Crypto.crc16(b, 0, b.length - 3));
		// CRC 字节为 0x28、0x0d、0x0a 时加 1
		for (int i=0; i<crc.length; i++) {
			if (crc[i] == 0x28 || crc[i] == 0x0d || crc[i] == 0x0a) {
				crc[i] += 1;
			}
		}
		// Only two bytes are copied, which leaves the byte at length-1 exactly as the caller built
		// it.
		System.arraycopy(crc, 0, b, b.length - 3, 2);
		return b;
	}

	/**
	 * Selects a builder by exact id match. There are two null results: an id with no branch, and a
	 * builder that returns null, which happens in the length-checked builders when dat has an
	 * out-of-range size. Both cases log at error level along with the input bytes in hex.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = null;
		
		if ("bse_output_source_priority".equals(id)) {
			cmd = ctrl_bse_output_source_priority(pn, devAddr, id, dat);
		} else if ("bse_ac_input_range".equals(id)) {
			cmd = ctrl_bse_ac_input_range(pn, devAddr, id, dat);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = ctrl_gd_bse_input_voltage(pn, devAddr, id, dat);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = ctrl_gd_bse_output_frequency(pn, devAddr, id, dat);
		} else if ("bat_battery_type".equals(id)) {
			cmd = ctrl_bat_battery_type(pn, devAddr, id, dat);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, dat);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, dat);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = ctrl_bat_charging_float_voltage(pn, devAddr, id, dat);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = ctrl_bat_max_charging_current(pn, devAddr, id, dat);
		} else if ("bat_max_charging_current_5".equals(id)) {
			cmd = ctrl_bat_max_charging_current_5(pn, devAddr, id, dat);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = ctrl_bat_ac_charging_current(pn, devAddr, id, dat);
		} else if ("bat_charging_source".equals(id)) {
			cmd = ctrl_bat_charging_source(pn, devAddr, id, dat);
		} else if ("bat_battery_equalization".equals(id)) {
			cmd = ctrl_bat_battery_equalization(pn, devAddr, id, dat);
		} else if ("bat_activate_battery_equalization".equals(id)) {
			cmd = ctrl_bat_activate_battery_equalization(pn, devAddr, id, dat);
		} else if ("bat_equalization_time".equals(id)) {
			cmd = ctrl_bat_equalization_time(pn, devAddr, id, dat);
		} else if ("bat_equalization_time_out".equals(id)) {
			cmd = ctrl_bat_equalization_time_out(pn, devAddr, id, dat);
		} else if ("bat_equalization_period".equals(id)) {
			cmd = ctrl_bat_equalization_period(pn, devAddr, id, dat);
		} else if ("bat_equalization_voltage".equals(id)) {
			cmd = ctrl_bat_equalization_voltage(pn, devAddr, id, dat);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = ctrl_bat_battery_charging_voltage(pn, devAddr, id, dat);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			cmd = ctrl_bat_battery_dischargevoltage(pn, devAddr, id, dat);
		} else if ("sys_set_default".equals(id)) {
			cmd = ctrl_sys_set_default(pn, devAddr, id, dat);
		} else if ("".equals(id)) {
			cmd = ctrl_std_buzzer_ctrl_a(pn, devAddr, id, dat);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {
			cmd = ctrl_std_bypass_function_ctrl_b(pn, devAddr, id, dat);
		} else if ("".equals(id)) {
			cmd = ctrl_std_allow_bypass_ctrl_c(pn, devAddr, id, dat);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {
			cmd = ctrl_std_power_saving_function_ctrl_j(pn, devAddr, id, dat);
		} else if ("".equals(id)) {
			cmd = ctrl_std_lcd_display_ctrl_k(pn, devAddr, id, dat);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {
			cmd = ctrl_std_overload_restart_ctrl_u(pn, devAddr, id, dat);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {
			cmd = ctrl_std_temperature_restart_ctrl_v(pn, devAddr, id, dat);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {
			cmd = ctrl_std_backlight_function_ctrl_x(pn, devAddr, id, dat);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			cmd = ctrl_std_primary_source_alarm_ctrl_y(pn, devAddr, id, dat);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {
			cmd = ctrl_std_fault_code_record_ctrl_z(pn, devAddr, id, dat);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
			}
			return null;
		}
		
		// Builders with a length rule, such as the voltage and current setters, return null for an
		// out-of-range dat length, and that shows up here.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
			}
			return null;
		}
		
		// The debug line prints the caller's input dat, not the command that was built.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
		}
		return cmd;
	}
	
	/**
	 * The template is 6 bytes. Only dat[0] is read, so dat needs at least one byte, otherwise
	 * ArrayIndexOutOfBoundsException is thrown. fillCrc covers bytes 0..2 and writes to 3..4.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devAddr, String id, byte[] dat) {
		// 80 状态 命令字 crc1 crc2 0x0D
		byte[] cmd = new byte[] {80, dat[0], 97, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Uses the same template as the other std builders; only the third byte differs, 122 here.
	 */
	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 122, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 121, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 120, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 118, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 117, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 107, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 106, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 99, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same 6-byte template as above, with 98 as the third byte.
	 */
	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] {80, dat[0], 98, 0, 0, 13};
		fillCrc(cmd);
		return cmd;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		return cmd;
	}
	
	/**
	 * Builds an 11-byte frame from a 4-byte head, a 4-character value, two CRC bytes and 13. Two
	 * input bytes are followed by '.' and '0' (46 and 48 in ASCII). Three input bytes get a
	 * leading '0', then dat[0], '.', dat[2], and dat[1] is not read; "1.0" gives "01.0". Four
	 * bytes are copied as they are.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devAddr, String id, byte[] dat) {
		//设置放电电压， 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2) {
			// 50 42 44 56 35 32 2e 30 00 00 0d
			cmd = new byte[] { 80, 66, 68, 86, dat[0], dat[1], 46, 48, 0, 0, 13};
		} else if (dat.length == 3) {
			// 50 42 44 56 30 31 2e 30 00 00 0d
			// 不足位数时用字符0补齐
			cmd = new byte[] { 80, 66, 68, 86, 48, dat[0], 46, dat[2], 0, 0, 13};
		} else if (dat.length == 4) {
			// The four input bytes fill indexes 4..7. fillCrc then covers 0..7 and writes to 8..9.
			cmd = new byte[] { 80, 66, 68, 86, dat[0], dat[1], dat[2], dat[3], 0, 0, 13};
		} else {
			return null;
		}
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * For 2 or 3 input bytes only dat[0] and dat[1] are used, followed by '.' and '0', and dat[2]
	 * is not read. Four bytes are copied into indexes 4..7 unchanged.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// 设置充电电压, 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2 || dat.length == 3) {
			//50 42 43 56 34 31 2e 30 00 00 0d
			cmd = new byte[] { 80, 66, 67, 86, dat[0], dat[1], 46, 48, 0, 0, 13};
		} else if (dat.length == 4) {
			cmd = new byte[] { 80, 66, 67, 86, dat[0], dat[1], dat[2], dat[3], 0, 0, 13};
		} else {
			return null;
		}
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Builds a 13-byte frame with a 5-byte head and a 5-character value. That value is dat[0],
	 * dat[1] plus ".00" for 2 or 3 input bytes, or the four input bytes plus a trailing '0'. The
	 * CRC covers 0..9 and is written to 10..11.
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// 设置均充电压, 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2 || dat.length == 3) {
			cmd = new byte[] {80, 66, 69, 81, 86, dat[0], dat[1], 46, 48, 48, 0, 0, 13};
		} else if (dat.length == 4) {
			cmd = new byte[] {80, 66, 69, 81, 86, dat[0], dat[1], dat[2], dat[3], 48, 0, 0, 13};
		} else {
			return null;
		}

		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * The value is always three characters, left-padded with '0' (48); two bytes '1','5' become
	 * '0','1','5'. The CRC covers bytes 0..7.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devAddr, String id, byte[] dat) {
		// 设置均充期， 0 < dat.len < 3
		if (dat.length <= 0 || dat.length >= 3) return null;
		byte[] cmd = null;
		if (dat.length == 1) {
			// 50 42 45 51 50 30 30 38 00 00 0d
			cmd = new byte[] {80, 66, 69, 81, 80, 48, 48, dat[0], 0, 0, 13};
		} else {
			cmd = new byte[] {80, 66, 69, 81, 80, 48, dat[0], dat[1], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * One to three input bytes are right-aligned into three places and padded on the left with
	 * '0'. Three bytes are used as they are. The CRC covers 0..7 and is written to 8..9.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devAddr, String id, byte[] dat) {
		// 设置均充时间 0 < dat.len < 4
		if (dat.length <= 0 || dat.length >= 4) return null;
		byte[] cmd = null;
		if (dat.length == 1) {
			cmd = new byte[] {80, 66, 69, 81, 84, 48, 48, dat[0], 0, 0, 13};
		} else if (dat.length == 2) {
			cmd = new byte[] {80, 66, 69, 81, 84, 48, dat[0], dat[1], 0, 0, 13};
		} else {
			cmd = new byte[] {80, 66, 69, 81, 84, dat[0], dat[1], dat[2], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Uses the same padding as the equalization time builder but a 6-byte head, giving a 12-byte
	 * frame. The CRC covers 0..8 and is written to 9..10.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devAddr, String id, byte[] dat) {
		// 设置均充超时时间 0 < dat.len < 4
		if (dat.length <= 0 || dat.length >= 4) return null;
		byte[] cmd = null;
		if (dat.length == 1) {
			cmd = new byte[] {80, 66, 69, 81, 79, 84, 48, 48, dat[0], 0, 0, 13};
		} else if (dat.length == 2) {
			cmd = new byte[] {80, 66, 69, 81, 79, 84, 48, dat[0], dat[1], 0, 0, 13};
		} else {
			cmd = new byte[] {80, 66, 69, 81, 79, 84, dat[0], dat[1], dat[2], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * There is no length check and only dat[0] is read, so an empty dat throws. The frame is 9
	 * bytes: CRC over 0..5, written to 6..7.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 80, 66, 69, 81, 69, dat[0], 0, 0, 13 };
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Same 9-byte layout as the builder above; only the fifth head byte differs, 65 instead of 69.
	 */
	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 80, 66, 69, 81, 65, dat[0], 0, 0, 13 };
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Reads exactly dat[0] and dat[1]. Extra bytes are ignored and fewer than two throw. The frame
	 * is 8 bytes with the CRC over 0..4 written to 5..6.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 80, 67, 80, dat[0], dat[1], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * The value is always three characters: two input bytes get a leading '0', three are used as
	 * they are. The frame is 12 bytes with a 6-byte head, and the CRC covers 0..8.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] dat) {
		// 设置市电充电电流 1 < dat.len < 4
		if (dat.length <= 1 || dat.length >= 4) return null;
		byte[] cmd = null;
		if (dat.length == 2) {
			cmd = new byte[] {77, 85, 67, 72, 71, 67, 48, dat[0], dat[1], 0, 0, 13};
		} else {
			cmd = new byte[] {77, 85, 67, 72, 71, 67, dat[0], dat[1], dat[2], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Uses the same padding as the AC charging current builder but a 5-byte head, so the frame is
	 * 11 bytes and the CRC covers 0..7.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] dat) {
		// 设置max充电电流, 1 < dat.len < 4
		if (dat.length <= 1 || dat.length >= 4) return null;
		byte[] cmd = null;
		if (dat.length == 2) {
			cmd = new byte[] {77, 67, 72, 71, 67, 48, dat[0], dat[1], 0, 0, 13};
		} else {
			cmd = new byte[] {77, 67, 72, 71, 67, dat[0], dat[1], dat[2], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Its head is one byte longer than bat_max_charging_current's, giving 12 bytes; the padding is
	 * the same.
	 */
	private byte[] ctrl_bat_max_charging_current_5(String pn, byte devAddr, String id, byte[] dat) {
		// 设置max充电电流， 1 < dat.len < 4
		if (dat.length <= 1 || dat.length >= 4) return null;
		byte[] cmd = null;
		if (dat.length == 2) {
			cmd = new byte[] {77, 78, 67, 72, 71, 67, 48, dat[0], dat[1], 0, 0, 13};
		} else {
			cmd = new byte[] {77, 78, 67, 72, 71, 67, dat[0], dat[1], dat[2], 0, 0, 13};
		}
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Follows the same value rule as the charging voltage builder: for 2 or 3 input bytes only
	 * dat[0], dat[1] and ".0" are used, and four bytes are copied verbatim. Only the head bytes
	 * differ.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// 设置浮充电压， 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2 || dat.length == 3) {
			// 50 42 46 54 35 38 2e 30 00 00 0d
			cmd = new byte[] { 80, 66, 70, 84, dat[0], dat[1], 46, 48, 0, 0, 13};
		} else if (dat.length == 4) {
			cmd = new byte[] { 80, 66, 70, 84, dat[0], dat[1], dat[2], dat[3], 0, 0, 13};
		} else {
			return null;
		}
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Uses the same value rule and 11-byte size as the float voltage builder, with its own head
	 * bytes.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// 设置 bulk 充电电压， 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2 || dat.length == 3) {
			cmd = new byte[] { 80, 67, 86, 86, dat[0], dat[1], 46, 48, 0, 0, 13};
		} else if (dat.length == 4) {
			cmd = new byte[] { 80, 67, 86, 86, dat[0], dat[1], dat[2], dat[3], 0, 0, 13};
		} else {
			return null;
		}
		
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * For 2 or 3 input bytes this builds dat[0], dat[1], '.', '0', as in the existing example.
	 * Four bytes fill indexes 4..7 directly.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// 电池停止放电电压， 1 < dat.len < 5
		if (dat.length <= 1 || dat.length >= 5) return null;
		byte[] cmd = null;
		if (dat.length == 2 || dat.length == 3) {
			// 50 53 44 56 33 38 2e 30 00 00 0d  38.0
			cmd = new byte[] { 80, 83, 68, 86, dat[0], dat[1], 46, 48, 0, 0, 13};
		} else if (dat.length == 4) {
			cmd = new byte[] { 80, 83, 68, 86, dat[0], dat[1], dat[2], dat[3], 0, 0, 13};
		} else {
			return null;
		}
		
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * There is no length check; dat[0] and dat[1] are read into an 8-byte frame, with the CRC over
	 * 0..4.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] dat) {//设置电池类型
		byte[] cmd = new byte[] {80, 66, 84, dat[0], dat[1], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Builds a 6-byte frame from one head byte and two input bytes, with the CRC over 0..2 written
	 * to 3..4.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] dat) {//设置输出频率
		byte[] cmd = new byte[] {70, dat[0], dat[1], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Reads three input bytes into a 7-byte frame, with the CRC over 0..3 written to 4..5.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devAddr, String id, byte[] dat) {//设置输入电压
		byte[] cmd = new byte[] { 86, dat[0], dat[1], dat[2], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}
	
	/**
	 * Reads two input bytes into an 8-byte frame, with the CRC over 0..4 written to 5..6.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devAddr, String id, byte[] dat) {//设置输入范围
		byte[] cmd = new byte[] { 80, 71, 82, dat[0], dat[1], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Uses the same 8-byte layout as the input range builder; only head bytes 1..2 differ.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] dat) {//输出源优先
		byte[] cmd = new byte[] { 80, 79, 80, dat[0], dat[1], 0, 0, 13};
		fillCrc(cmd);
		
		return cmd;
	}

	/**
	 * Selects a builder by id and passes no data. bat_max_charging_current_5 and sys_set_default
	 * have no branch here, so those ids take the error path even though fieldCtrl accepts them.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] cmd = null;
		
		if ("bse_output_source_priority".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devAddr, id);
		} else if ("bse_ac_input_range".equals(id)) {
			cmd = read_bse_ac_input_range(pn, devAddr, id);
		} else if ("gd_bse_input_voltage".equals(id)) {
			cmd = read_gd_bse_input_voltage(pn, devAddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = read_gd_bse_output_frequency(pn, devAddr, id);
		} else if ("bat_battery_type".equals(id)) {
			cmd = read_bat_battery_type(pn, devAddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = read_bat_charging_bulk_voltage(pn, devAddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = read_bat_charging_float_voltage(pn, devAddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = read_bat_max_charging_current(pn, devAddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = read_bat_ac_charging_current(pn, devAddr, id);
		} else if ("bat_charging_source".equals(id)) {
			cmd = read_bat_charging_source(pn, devAddr, id);
		} else if ("bat_battery_equalization".equals(id)) {
			cmd = read_bat_battery_equalization(pn, devAddr, id);
		} else if ("bat_activate_battery_equalization".equals(id)) {
			cmd = read_bat_activate_battery_equalization(pn, devAddr, id);
		} else if ("bat_equalization_time".equals(id)) {
			cmd = read_bat_equalization_time(pn, devAddr, id);
		} else if ("bat_equalization_time_out".equals(id)) {
			cmd = read_bat_equalization_time_out(pn, devAddr, id);
		} else if ("bat_equalization_period".equals(id)) {
			cmd = read_bat_equalization_period(pn, devAddr, id);
		} else if ("bat_equalization_voltage".equals(id)) {
			cmd = read_bat_equalization_voltage(pn, devAddr, id);
		} else if ("bat_battery_charging_voltage".equals(id)) {
			cmd = read_bat_battery_charging_voltage(pn, devAddr, id);
		} else if ("bat_battery_dischargevoltage".equals(id)) {
			cmd = read_bat_battery_dischargevoltage(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_buzzer_ctrl_a(pn, devAddr, id);
		} else if ("std_bypass_function_ctrl_b".equals(id)) {
			cmd = read_std_bypass_function_ctrl_b(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_allow_bypass_ctrl_c(pn, devAddr, id);
		} else if ("std_power_saving_function_ctrl_j".equals(id)) {
			cmd = read_std_power_saving_function_ctrl_j(pn, devAddr, id);
		} else if ("".equals(id)) {
			cmd = read_std_lcd_display_ctrl_k(pn, devAddr, id);
		} else if ("std_overload_restart_ctrl_u".equals(id)) {
			cmd = read_std_overload_restart_ctrl_u(pn, devAddr, id);
		} else if ("std_temperature_restart_ctrl_v".equals(id)) {
			cmd = read_std_temperature_restart_ctrl_v(pn, devAddr, id);
		} else if ("std_backlight_function_ctrl_x".equals(id)) {
			cmd = read_std_backlight_function_ctrl_x(pn, devAddr, id);
		} else if ("std_primary_source_alarm_ctrl_y".equals(id)) {
			cmd = read_std_primary_source_alarm_ctrl_y(pn, devAddr, id);
		} else if ("std_fault_code_record_ctrl_z".equals(id)) {
			cmd = read_std_fault_code_record_ctrl_z(pn, devAddr, id);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
			return null;
		}
		
		// A builder returning null logs the same error as an unknown id.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
			}
			return null;
		}
		
		// The success log carries only the identifiers, not the built command.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
		}
		return cmd;
	}
	
	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_gd_bse_input_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bse_ac_input_range(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_battery_equalization(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_activate_battery_equalization(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_equalization_time(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_equalization_time_out(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_equalization_period(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_equalization_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_battery_charging_voltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_bat_battery_dischargevoltage(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
	
	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}

	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devAddr, String id) {
		byte[] cmd = new byte[] { };
		fillCrc(cmd);
		
		return cmd;
	}
}
