/*
 * Adapts one device model to a segment-based protocol. It supplies one fetch command per data
 * segment, checks each framed reply by length and CRC, joins the seven payloads into one 298-byte
 * record, and hands that record to a device-data object for field parsing. Each reply frame is one
 * leading byte, the segment payload, a two-byte CRC and one trailing byte. A reply's list position
 * (0 to 6) is the segNo passed to checkFormat4Segment and the index that format reads. Writes of
 * named settings go through fieldCtrl and reads through ctrlRead, and each picks a builder by
 * field id; each write builder with a fixed body lays out header bytes, the value bytes, two CRC
 * placeholders and 0x0D, and fillCrc then writes the CRC into the placeholders.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0954sanke_02 extends DevUrtu {

	/**
	 * Payload length of the reply at list position 0; the seven payload lengths sum to 298, the
	 * size that format builds and that parse requires.
	 */
	private static final int SEG0_LEN = 116; // segment 0 length

	private static final int SEG1_LEN = 98; // segment 1 length

	private static final int SEG2_LEN = 36; // segment 2 length
	
	private static final int SEG3_LEN = 14; // segment 3 length
	
	/**
	 * Payload length of the reply at list position 4, which checkFormat4Segment handles as segNo
	 * 4.
	 */
	private static final int SEG6_LEN = 14; // segment 6 length

	/**
	 * Payload length of the reply at list position 5 (segNo 5).
	 */
	private static final int SEG9_LEN = 1; // segment 9 length

	/**
	 * Payload length of the reply at list position 6; a payload of any other length is replaced by
	 * 19 bytes of 0x30 in both parseSeg10 and format.
	 */
	private static final int SEG10_LEN = 19; // segment 10 length

	/**
	 * Framing overhead per reply: one leading byte, two CRC bytes and one trailing byte, so a
	 * frame is payload length + 4.
	 */
	private static final int PREFIX_SUFFIX = 4;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(new byte[] {}); // Segment 0
		cmds.add(new byte[] {});// Segment 1
		cmds.add(new byte[] {});// Segment 2
		cmds.add(new byte[] {});// Segment 3
		cmds.add(new byte[] {});// Segment 6
		cmds.add(new byte[] {});// Segment 9
		cmds.add(new byte[] {});// Segment 10

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int segNo, byte[] data) {

		// Segment 0 only checks a minimum here, but parseSeg0 rejects any payload other than 116
		// bytes, so the frame must in effect be exactly 120 bytes; a 121-byte frame passes this
		// check, gives a 117-byte payload and returns false.
		if (segNo == 0) {
			// check
			if (data.length < SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG0_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			// The CRC covers every byte before the last three, including the leading byte; see
			// checkCrc.
			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s",pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg0 = parseSeg0(data, 1, data.length - 4);
			
			return seg0 == null ? false : true;
		} else if (segNo == 1) {
			// check
			if (data.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG1_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s",pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg1 = parseSeg1(data, 1, SEG1_LEN);

			return seg1 == null ? false : true;
		} else if (segNo == 2) {
			// check
			if (data.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG2_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s",pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg2 = parseSeg2(data, 1, data.length - 4);

			return seg2 == null ? false : true;
		} else if (segNo == 3) {
			// check
			if(data.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 
							SEG3_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg3 = parseSeg3(data, 1, data.length - 4);

			return seg3 == null ? false : true;
		// Segment 6
		}else if (segNo == 4) {
			// check
			if(data.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 
							SEG6_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg6 = parseSeg6(data, 1, 14);

			// Position 4 holds segment 6; parseSeg6 is given the fixed length 14, which the
			// 18-byte length check above makes equal to data.length - 4.
			return seg6 == null ? false : true;
		} else if (segNo == 5) {
			
			// check
			if (data.length != SEG9_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG9_LEN + PREFIX_SUFFIX, data.length);
				return false;
			}

			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s",pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg9 = parseSeg9(data, 1, SEG9_LEN);
			
			// Position 5 holds segment 9, a 1-byte payload in a 5-byte frame.
			return seg9 == null ? false : true;
		} else if (segNo == 6) {
			// check
			if (!checkCrc(data)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it" + ", pn: %s, dat: %s",pn, Net.byte2HexStrSpace(data));
				return false;
			}

			// parse
			UrtuSegmentVal seg10 = parseSeg10(data, 1, data.length - 4);

			// Position 6 holds segment 10 and has no length check, so any frame whose CRC matches
			// is passed on; parseSeg10 substitutes 19 bytes of 0x30 when the payload is not 19
			// bytes, so a 20-byte frame with a 16-byte payload still reaches parseUrtuSegment.
			return seg10 == null ? false : true;
		}

		return false;
	}

	/**
	 * Copies length bytes from offset, then returns null unless length equals 116; otherwise the
	 * base class parses the copy as segment index 0. The copy comes before the check, so the
	 * caller must pass a length that fits within dat.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		if (length != SEG0_LEN) {
			return null;
		}
		return this.parseUrtuSegment(0, segment);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		
		if(length != SEG1_LEN) {
			return null;
		}
		
		return this.parseUrtuSegment(1, segment);
	}

	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);

		if(length != SEG2_LEN) {
			return null;
		}
		
		return this.parseUrtuSegment(2, segment);
	}

	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		
		if(length != SEG3_LEN) {
	        return null;
		}

		return this.parseUrtuSegment(3, segment);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		
		if(length != SEG6_LEN) {
			return null;
		}

		// The index given to parseUrtuSegment is the list position 4, not 6.
		return this.parseUrtuSegment(4, segment);
	}

	private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int length) {
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		
		if (length != SEG9_LEN) {
			return null;
		}
		
		// List position 5 is used as the index for segment 9.
		return this.parseUrtuSegment(5, segment);
	}

	/**
	 * Does not reject on length: a wrong length is replaced so that the record keeps its fixed
	 * size.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int length) {
		// unexpected length: fill the segment with ASCII '0'
		if (length != SEG10_LEN) {
			byte[] tmp = new byte[SEG10_LEN];
			for (int k = 0; k < tmp.length; k++) {
				tmp[k] = 0x30;
			}
			return this.parseUrtuSegment(6, tmp);
		}
		byte[] segment = new byte[length];
		System.arraycopy(dat, offset, segment, 0, segment.length);
		return this.parseUrtuSegment(6, segment);
	}

	@Override
	public byte[] format(ArrayList<byte[]> segs) {
		// 116+98+36+14+14+1+19 = 298, the same total that parse requires.
		byte[] ret = new byte[116 + 98 + 36 + 14 + 14 + 1 + 19];

		System.arraycopy(segs.get(0), 1, ret, 0, SEG0_LEN);
		System.arraycopy(segs.get(1), 1, ret, SEG0_LEN, SEG1_LEN);
		System.arraycopy(segs.get(2), 1, ret, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segs.get(3), 1, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(segs.get(4), 1, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG6_LEN);
		System.arraycopy(segs.get(5), 1, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN, SEG9_LEN);

		// Mirrors parseSeg10: a position-6 frame whose payload is not 19 bytes contributes 19
		// bytes of 0x30, so the last field still fills offsets 279 to 297.
		if((segs.get(6).length - 4) != SEG10_LEN) {
			byte[] tmp = new byte[SEG10_LEN];
			for(int i = 0; i < tmp.length; i++) {
				tmp[i] = 0x30;
			}
			System.arraycopy(tmp, 0, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
		}else {
			System.arraycopy(segs.get(6), 1, ret, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
		}

		return ret;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN) {
			return null;
		}
		DevDataUrtu0951sanke d = new DevDataUrtu0951sanke(this, dat);
		boolean ret = d.parseUrtuSegments(dat);
		return ret ? d : null;
	}

	/**
	 * Runs Crypto.crc16 over bytes 0 to length-4 and compares it, as a short, with the two bytes
	 * at length-3 and length-2; the last byte is not covered. For a 102-byte segment 1 frame, the
	 * CRC covers bytes 0 to 98 and is read from bytes 99 and 100.
	 */
	public final boolean checkCrc(byte[] f) {

		int CHECK_LENGTH = f.length - 3;

		byte[] crc = Net.short2byte(Crypto.crc16(f, 0, CHECK_LENGTH));
		// replace 28,0D,0A with 29,0E,0B
		for (int k = 0; k < crc.length; k++) {
			// The computed CRC gets the same adjustment that fillCrc writes, so both sides are
			// compared in the same adjusted form.
			if (crc[k] == 0x28 || crc[k] == 0x0D || crc[k] == 0x0A) {
				crc[k] = (byte) (crc[k] + 1);
			}
		}

		// Both sides go through Net.byte2short, so the comparison uses the same byte order that
		// Net.short2byte produced.
		return Net.byte2short(f, f.length - 3) == Net.byte2short(crc, 0);
	}

	/**
	 * Writes the adjusted CRC of bytes 0 to length-4 into positions length-3 and length-2 in place
	 * and returns the same array, leaving the trailing 0x0D untouched; for an 8-byte command the
	 * CRC covers bytes 0 to 4 and lands in bytes 5 and 6.
	 */
	public static final byte[] fillCrc(byte[] f) {
		int CHECK_LENGTH = f.length - 3;
		byte[] crc = Net.short2byte(Crypto.crc16(f, 0, CHECK_LENGTH));
		for (int k = 0; k < crc.length; k++) {
			// Same substitution as in checkCrc, so the written CRC never holds 0x28, 0x0D or 0x0A.
			if (crc[k] == 0x28 || crc[k] == 0x0D || crc[k] == 0x0A) {
				crc[k] = (byte) (crc[k] + 1);
			}
		}

		System.arraycopy(crc, 0, f, f.length - 3, 2);
		return f;
	}

	@Override
	public byte[] fieldCtrl(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = null;
		if ("bat_charging_source".equals(fieldid)) {
			cmd = ctrl_bat_charging_source(pn, addr, fieldid, data);
		} else if ("bse_output_source_priority".equals(fieldid)) {
			cmd = ctrl_bse_output_source_priority(pn, addr, fieldid, data);
		} else if ("bat_battery_type".equals(fieldid)) {
			cmd = ctrl_bat_battery_type(pn, addr, fieldid, data);
		} else if ("gd_bse_output_frequency".equals(fieldid)) {
			cmd = ctrl_gd_bse_output_frequency(pn, addr, fieldid, data);
		} else if ("bat_max_charging_current".equals(fieldid)) {
			cmd = ctrl_bat_max_charging_current(pn, addr, fieldid, data);
		} else if ("bat_ac_charging_current".equals(fieldid)) {
			cmd = ctrl_bat_ac_charging_current(pn, addr, fieldid, data);
		} else if ("bat_battery_cut_off_voltage".equals(fieldid)) {
			cmd = ctrl_bat_battery_cut_off_voltage(pn, addr, fieldid, data);
		} else if ("bat_charging_bulk_voltage".equals(fieldid)) {
			cmd = ctrl_bat_charging_bulk_voltage(pn, addr, fieldid, data);
		} else if ("bat_charging_float_voltage".equals(fieldid)) {
			cmd = ctrl_bat_charging_float_voltage(pn, addr, fieldid, data);
		} else if ("bat_restore_default_settings".equals(fieldid)) {
			cmd = ctrl_bat_restore_default_settings(pn, addr, fieldid, data);
		}

		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, fieldid,
						Net.byte2HexStrSpace(data));
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, fieldid, Net.byte2HexStrSpace(data));
		}
		return cmd;
	}

	/**
	 * Needs at least two value bytes; only data[0] and data[1] are used, placed after the three
	 * header bytes.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = new byte[] { 0x50, 0x43, 0x50, data[0], data[1], 0, 0, 0x0D };

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = new byte[] { 0x50, 0x4F, 0x50, data[0], data[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = new byte[] { 0x50, 0x42, 0x54, data[0], data[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * One header byte followed by two value bytes gives a 6-byte frame whose CRC covers bytes 0 to
	 * 2.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = new byte[] { 0x46, data[0], data[1], 0, 0, 0x0D };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Accepts 2 to 4 value bytes. A 2-byte value is left-padded with 0x30 so the value field is at
	 * least three bytes, for example {0x36, 0x30} becomes 0x30 0x36 0x30; 2 or 3 bytes give a
	 * 12-byte frame and 4 bytes a 13-byte frame.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte addr, String fieldid, byte[] data) {
		if (data.length <= 1 || data.length >= 5) {
			return null;
		}
		byte[] cmd;
		if (data.length == 2) {
			cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, 0x30, data[0], data[1], 0, 0, 0x0D };
		} else if (data.length == 3) {
			cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, data[0], data[1], data[2], 0, 0, 0x0D };
		} else {
			cmd = new byte[] { 0x4D, 0x4E, 0x43, 0x48, 0x47, 0x43, data[0], data[1], data[2], data[3], 0, 0, 0x0D };
		}
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same layout and padding as the max charging current builder, differing only in the second
	 * header byte.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte addr, String fieldid, byte[] data) {
		if (data.length <= 1 || data.length >= 5) {
			return null;
		}
		byte[] cmd;
		if (data.length == 2) {
			cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, data[0], data[1], 0, 0, 0x0D };
		} else if (data.length == 3) {
			cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, data[0], data[1], data[2], 0, 0, 0x0D };
		} else {
			cmd = new byte[] { 0x4D, 0x55, 0x43, 0x48, 0x47, 0x43, data[0], data[1], data[2], data[3], 0, 0, 0x0D };
		}
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * For 2 or 3 value bytes, only the first two are used and the fixed pair 0x2E 0x30 fills the
	 * last two value slots, so a 3-byte value drops its third byte; 4 bytes are copied as they
	 * are. Each accepted length gives an 11-byte frame.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte addr, String fieldid, byte[] data) {
		if (data.length <= 1 || data.length >= 5) {
			return null;
		}
		byte[] cmd = null;
		if (data.length == 2 || data.length == 3) {
			cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, data[0], data[1], 0x2E, 0x30, 0, 0, 0x0D };
		} else if (data.length == 4) {
			cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, data[0], data[1], data[2], data[3], 0, 0, 0x0D };
		}
		if (cmd == null) {
			return null;
		}
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same length rules and layout as the cut-off voltage builder, with its own four header bytes.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte addr, String fieldid, byte[] data) {
		if (data.length <= 1 || data.length >= 5) {
			return null;
		}
		byte[] cmd = null;
		if (data.length == 2 || data.length == 3) {
			cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, data[0], data[1], 0x2E, 0x30, 0, 0, 0x0D };
		} else if (data.length == 4) {
			cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, data[0], data[1], data[2], data[3], 0, 0, 0x0D };
		}
		if (cmd == null) {
			return null;
		}
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same length rules and layout as the cut-off voltage builder, with its own four header bytes.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte addr, String fieldid, byte[] data) {
		if (data.length <= 1 || data.length >= 5) {
			return null;
		}
		byte[] cmd = null;
		if (data.length == 2 || data.length == 3) {
			cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, data[0], data[1], 0x2E, 0x30, 0, 0, 0x0D };
		} else if (data.length == 4) {
			cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, data[0], data[1], data[2], data[3], 0, 0, 0x0D };
		}
		if (cmd == null) {
			return null;
		}
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_restore_default_settings(String pn, byte addr, String fieldid, byte[] data) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	@Override
	public byte[] ctrlRead(String pn, byte addr, String id) {
		byte[] cmd = null;
		if ("bse_output_source_priority".equals(id)) {
			cmd = read_bse_output_source_priority(pn, addr, id);
		} else if ("bat_charging_source".equals(id)) {
			cmd = read_bat_charging_source(pn, addr, id);
		} else if ("bat_battery_type".equals(id)) {
			cmd = read_bat_battery_type(pn, addr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = read_gd_bse_output_frequency(pn, addr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = read_bat_max_charging_current(pn, addr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = read_bat_ac_charging_current(pn, addr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = read_bat_battery_cut_off_voltage(pn, addr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = read_bat_charging_bulk_voltage(pn, addr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = read_bat_charging_float_voltage(pn, addr, id);
		}

		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, id);
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, addr, id);
		}
		return cmd;
	}

	private byte[] read_bse_output_source_priority(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_charging_source(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_battery_type(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_max_charging_current(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_ac_charging_current(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte addr, String id) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	@Override
	public int getCrcVal() {
		return 3;
	}
}
