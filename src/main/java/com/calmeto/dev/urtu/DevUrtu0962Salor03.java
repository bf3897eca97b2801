/*
 * Validates configuration frames segment by segment, joins their payloads into one 384-byte image
 * that is then decoded, and builds framed write commands for named fields. A received frame is one
 * leading byte, a payload, two CRC bytes and one trailing byte. checkFormat4Segment checks a
 * frame's length, then its CRC, then hands the payload to the matching parseSeg method. format
 * copies the thirteen payloads, taken in segment order, to fixed offsets, and parse accepts only
 * that 384-byte size. fieldCtrl and ctrlRead pick a command builder by field id; write builders
 * set their checksum through fillCrc, which applies the same reserved-byte adjustment that
 * checkCrc expects.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * Segment sizes are fixed here, so the inherited segment decoding and DevDataUrtu0962Salor02
 * depend on these payload lengths and on the 384-byte total.
 */
public class DevUrtu0962Salor03 extends DevUrtu {

	/**
	 * Returns a new list on every call; pn and devaddr take no part in building the entries, and
	 * each entry is passed through fillCrc before it is added.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<>();
		
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		cmds.add(fillCrc(new byte[] {}));
		
		return cmds;
	}

	/**
	 * Payload sizes for segments 0 to 12 sum to 384, the image size used by format and parse.
	 * PREFIX_SUFFIX is the framing around a payload: the payload starts at index 1, checkCrc reads
	 * the CRC from indices length-3 and length-2, and one byte follows it. So segment 0 arrives as
	 * 3 + 4 = 7 bytes.
	 */
	private static final int SEG0_LEN = 3, SEG1_LEN = 14, SEG2_LEN = 15, SEG3_LEN = 94, SEG4_LEN = 11, SEG5_LEN = 106, SEG6_LEN = 1, SEG7_LEN = 38, SEG8_LEN = 3, SEG9_LEN = 55, SEG10_LEN = 27, SEG11_LEN = 14, SEG12_LEN = 3, PREFIX_SUFFIX = 4;

	/**
	 * The payload is copied out before its length is checked, so off + len must fit inside pdu or
	 * arraycopy throws; a wrong length returns null instead of a segment value. parseSeg1 to
	 * parseSeg4 and parseSeg6 to parseSeg12 follow the same pattern with their own size and
	 * segment index.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, dat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, dat);
	}

	private final UrtuSegmentVal parseSeg2(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG2_LEN ? null : parseUrtuSegment(2, dat);
	}

	private final UrtuSegmentVal parseSeg3(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG3_LEN ? null : parseUrtuSegment(3, dat);
	}

	private final UrtuSegmentVal parseSeg4(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG4_LEN ? null : parseUrtuSegment(4, dat);
	}

	/**
	 * Segment 5 is the only segment with a variable length: an exact 106-byte payload is decoded
	 * as it is, and a shorter one is first padded to 106 bytes.
	 */
	private final UrtuSegmentVal parseSeg5(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		if (len == SEG5_LEN) {
			return parseUrtuSegment(5, dat);
		} else {
			// a short segment is padded with '0' up to SEG5_LEN
			int fillLen = SEG5_LEN - len;
		    // A payload longer than SEG5_LEN gives a negative fillLen and ends up here as null,
		    // though checkFormat4Segment already rejects frames above 110 bytes.
		    if (fillLen > 0) {
		    	byte[] padding = new byte[fillLen];
		    	for (int i = 0; i < fillLen; i++) padding[i] = (byte) '0';
		    	byte[] fixdat = new byte[SEG5_LEN];
		    	System.arraycopy(dat, 0, fixdat, 0, len);
		    	System.arraycopy(padding, 0, fixdat, len, fillLen);
		    	return parseUrtuSegment(5, fixdat);
		    } else {
		    	return null;
		    }
		}
	}

	private final UrtuSegmentVal parseSeg6(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG6_LEN ? null : parseUrtuSegment(6, dat);
	}

	private final UrtuSegmentVal parseSeg7(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG7_LEN ? null : parseUrtuSegment(7, dat);
	}

	private final UrtuSegmentVal parseSeg8(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG8_LEN ? null : parseUrtuSegment(8, dat);
	}

	private final UrtuSegmentVal parseSeg9(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG9_LEN ? null : parseUrtuSegment(9, dat);
	}

	private final UrtuSegmentVal parseSeg10(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG10_LEN ? null : parseUrtuSegment(10, dat);
	}

	private final UrtuSegmentVal parseSeg11(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG11_LEN ? null : parseUrtuSegment(11, dat);
	}

	private final UrtuSegmentVal parseSeg12(byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);
		return len != SEG12_LEN ? null : parseUrtuSegment(12, dat);
	}

	/**
	 * For each segment the checks run in a fixed order: exact frame length, then CRC, then
	 * decoding the payload at offset 1. Any failure returns false, and length or CRC failures are
	 * logged only when debug is on. Segments other than 0 to 12 fall through to false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segment, byte[] wholeDat) {
		if (segment == 0) {
			// 7 is SEG0_LEN plus PREFIX_SUFFIX; the literal lengths in the later branches follow
			// the same sum, for example 98 = 94 + 4 for segment 3 and 59 = 55 + 4 for segment 9.
			if (wholeDat.length != 7) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 7, wholeDat.length);
				return false;
			}
			// The length is checked first because checkCrc reads the CRC at length-3 and so needs
			// the frame to hold at least three bytes.
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			// A null segment value is reported as a format failure, so a frame can pass the CRC
			// check and still be rejected by the segment decoder.
			return parseSeg0(wholeDat, 1, SEG0_LEN) == null ? false : true;
		} else if (segment == 1) {
			if (wholeDat.length != 18) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 18, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg1(wholeDat, 1, SEG1_LEN) == null ? false : true;
		} else if (segment == 2) {
			if (wholeDat.length != 19) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 19, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg2(wholeDat, 1, SEG2_LEN) == null ? false : true;
		} else if (segment == 3) {
			if (wholeDat.length != 98) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 98, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg3(wholeDat, 1, SEG3_LEN) == null ? false : true;
		} else if (segment == 4) {
			if (wholeDat.length != 15) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 15, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg4(wholeDat, 1, SEG4_LEN) == null ? false : true;
		} else if (segment == 5) {
			// Segment 5 accepts any frame from 4 bytes, an empty payload, up to 110 bytes, a full
			// 106-byte payload. The logged "need" value is the maximum, not an exact requirement.
			if (wholeDat.length < PREFIX_SUFFIX || wholeDat.length > SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN + PREFIX_SUFFIX, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			// The payload length comes from the frame, for example 4 + 80 = 84 bytes gives len 80,
			// which parseSeg5 then pads to 106.
			return parseSeg5(wholeDat, 1, wholeDat.length - PREFIX_SUFFIX) == null ? false : true;
		} else if (segment == 6) {
			if (wholeDat.length != 5) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 5, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg6(wholeDat, 1, SEG6_LEN) == null ? false : true;
		} else if (segment == 7) {
			if (wholeDat.length != 42) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 42, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg7(wholeDat, 1, SEG7_LEN) == null ? false : true;
		} else if (segment == 8) {
			if (wholeDat.length != 7) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 7, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg8(wholeDat, 1, SEG8_LEN) == null ? false : true;
		} else if (segment == 9) {
			if (wholeDat.length != 59) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 59, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg9(wholeDat, 1, SEG9_LEN) == null ? false : true;
		} else if (segment == 10) {
			if (wholeDat.length != 31) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 31, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg10(wholeDat, 1, SEG10_LEN) == null ? false : true;
		} else if (segment == 11) {
			if (wholeDat.length != 18) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 18, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg11(wholeDat, 1, SEG11_LEN) == null ? false : true;
		} else if (segment == 12) {
			if (wholeDat.length != 7) {
				if (Log.isDebug()) Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 7, wholeDat.length);
				return false;
			}
			if (!checkCrc(wholeDat)) {
				if (Log.isDebug()) Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(wholeDat));
				return false;
			}
			return parseSeg12(wholeDat, 1, SEG12_LEN) == null ? false : true;
		}
		// Reached only for segment numbers outside 0 to 12.
		return false;
	}
	
	/**
	 * cfgs must hold thirteen frames in segment order, each with its payload starting at index 1.
	 * For every segment except 3 and 5, the frame must have at least SEGn_LEN + 1 bytes or
	 * arraycopy throws. The resulting offsets are: segment 0 at 0, 1 at 3, 2 at 17, 3 at 32, 4 at
	 * 126, 5 at 137, 6 at 243, 7 at 244, 8 at 282, 9 at 285, 10 at 340, 11 at 367 and 12 at 381,
	 * ending exactly at 384.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cfgs) {
		// fixed layout: every segment starts at its own fixed offset
		byte[] dat = new byte[384];
		// pos is the write offset in dat; each step advances it by the full segment size, so later
		// segments keep their offsets even when an earlier payload is short.
		int pos = 0;
		System.arraycopy(cfgs.get(0), 1, dat, pos, SEG0_LEN); pos += SEG0_LEN;
		System.arraycopy(cfgs.get(1), 1, dat, pos, SEG1_LEN); pos += SEG1_LEN;
		System.arraycopy(cfgs.get(2), 1, dat, pos, SEG2_LEN); pos += SEG2_LEN;
		// The segment 3 copy length is clamped to the range 0 to 94. Example: a 60-byte frame
		// copies 56 bytes, and pos still moves by 94, so bytes 88 to 125 of dat keep their default
		// value of zero.
		int seg3Len = Math.max(0, Math.min(cfgs.get(3).length - PREFIX_SUFFIX, SEG3_LEN));
		System.arraycopy(cfgs.get(3), 1, dat, pos, seg3Len); pos += SEG3_LEN;
		System.arraycopy(cfgs.get(4), 1, dat, pos, SEG4_LEN); pos += SEG4_LEN;
		// Segment 5 uses the same clamp, but a short payload is filled with '0' bytes instead of
		// being left as zeros, which matches the padding parseSeg5 applies when a frame is
		// checked.
		int seg5Len = Math.max(0, Math.min(cfgs.get(5).length - PREFIX_SUFFIX, SEG5_LEN));
		if (seg5Len == SEG5_LEN) {
			System.arraycopy(cfgs.get(5), 1, dat, pos, SEG5_LEN); pos += SEG5_LEN;
		} else {
			// Example: a 50-byte frame gives seg5Len 46 and fillLen 60, and together they advance
			// pos by 106 to offset 243. A frame shorter than 4 bytes gives seg5Len 0 and 106
			// padding bytes.
			int fillLen = SEG5_LEN - seg5Len;
			byte[] padding = new byte[fillLen];
			for (int i = 0; i < fillLen; i++) padding[i] = (byte) '0';
			System.arraycopy(cfgs.get(5), 1, dat, pos, seg5Len); pos += seg5Len;
			System.arraycopy(padding, 0, dat, pos, fillLen); pos += fillLen;
		}
		System.arraycopy(cfgs.get(6), 1, dat, pos, SEG6_LEN); pos += SEG6_LEN;
		System.arraycopy(cfgs.get(7), 1, dat, pos, SEG7_LEN); pos += SEG7_LEN;
		System.arraycopy(cfgs.get(8), 1, dat, pos, SEG8_LEN); pos += SEG8_LEN;
		System.arraycopy(cfgs.get(9), 1, dat, pos, SEG9_LEN); pos += SEG9_LEN;
		System.arraycopy(cfgs.get(10), 1, dat, pos, SEG10_LEN); pos += SEG10_LEN;
		System.arraycopy(cfgs.get(11), 1, dat, pos, SEG11_LEN); pos += SEG11_LEN;
		// pos is not advanced after the last copy because segment 12 ends at byte 384, the end of
		// the buffer.
		System.arraycopy(cfgs.get(12), 1, dat, pos, SEG12_LEN);
		return dat;
	}

	/**
	 * Accepts only the 384-byte image that format builds and returns null for any other size.
	 */
	@Override
	public DevData parse(byte[] wholeDat) {
		if (wholeDat.length != 384) {
			return null;
		}

		// The segment decoding is done by the DevData object, and it is returned only when
		// parseUrtuSegments reports success; otherwise the caller gets null.
		final DevDataUrtu0962Salor02 devdat = new DevDataUrtu0962Salor02(this, wholeDat);
		return devdat.parseUrtuSegments(wholeDat) ? devdat : null;
	}

	/**
	 * 消息体crc校验
	 * @param byteSrc（消息体数据）
	 * @return
	 */
	public final boolean checkCrc(byte[] byteSrc){
		//crc效验若是发现有crc保留字符，校验码对应字节+1
		byte[] checkAux=Net.short2byte(Crypto.crc16(byteSrc, 0, byteSrc.length - 3));	
		// The CRC16 covers the leading byte and the payload, everything before the last three
		// bytes. Example: a 7-byte segment 0 frame is checked over indices 0 to 3, and its CRC is
		// read from indices 4 and 5. Each computed CRC byte that equals 0x28, 0x0d or 0x0a is
		// raised by one before the comparison, so a computed 0x0d must appear in the frame as
		// 0x0e.
		for(int i=0;i<checkAux.length;i++) {				
			// The non-short-circuit | is used here, but since the three comparisons have no side
			// effects the result is the same as with ||.
			if(checkAux[i]==(byte)0x28 | checkAux[i]==(byte)0x0d | checkAux[i]==(byte)0x0a) {
				checkAux[i]++;
			}
		}

		// Both sides are read with Net.byte2short, so the comparison matches the byte order that
		// Net.short2byte produced.
		return (Net.byte2short(byteSrc, byteSrc.length - 3) == Net.byte2short(checkAux, 0));
	}
	
	/**
	 * 寄存器写指令算出Crc数据并填充
	 * @param byteSrc
	 * @return
	 */
	public static final byte[] fillCrc(byte[] byteSrc) {
		//crc效验若是发现有crc保留字符，校验码对应字节+1
		byte[] checkAux=Net.short2byte(Crypto.crc16(byteSrc, 0, byteSrc.length - 3));
		// This is the same adjustment as in checkCrc, so a frame built here passes checkCrc when
		// it is sent back unchanged.
		for(int i=0;i<checkAux.length;i++) {
			if(checkAux[i]==(byte)0x28 | checkAux[i]==(byte)0x0d | checkAux[i]==(byte)0x0a) {
				checkAux[i]++;
			}
		}
		// The two CRC bytes overwrite positions length-3 and length-2, so the builders reserve two
		// zero bytes there followed by one final byte. Example: in a 6-byte frame the CRC covers
		// indices 0 to 2 and lands at indices 3 and 4.
		System.arraycopy(checkAux, 0, byteSrc, byteSrc.length - 3, 2);
		// The array is changed in place and the same reference is returned, so callers may ignore
		// the return value, as the control builders do.
		return byteSrc;
	}

	/**
	 * The first id that matches picks the builder, and pn, devaddr and id are passed through but
	 * not used by the builders shown. value must be non-null and long enough for its builder,
	 * because several builders read value[0] or value[1] without checking the length.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] value) {
		// ctrl stays null when a builder rejects the value length, and that case is logged at
		// error level just like an unknown id.
		byte[] ctrl = null;
		if ("bse_output_source_priority".equals(id))
			ctrl = ctrl_bse_output_source_priority(pn, devaddr, id, value);
		else if ("bse_ac_input_range".equals(id))
			ctrl = ctrl_bse_ac_input_range(pn, devaddr, id, value);
		else if ("gd_bse_input_voltage".equals(id))
			ctrl = ctrl_gd_bse_input_voltage(pn, devaddr, id, value);
		else if ("gd_bse_output_frequency".equals(id))
			ctrl = ctrl_gd_bse_output_frequency(pn, devaddr, id, value);
		else if ("bat_battery_type".equals(id))
			ctrl = ctrl_bat_battery_type(pn, devaddr, id, value);
		else if ("bat_battery_cut_off_voltage".equals(id))
			ctrl = ctrl_bat_battery_cut_off_voltage(pn, devaddr, id, value);
		else if ("bat_charging_bulk_voltage".equals(id))
			ctrl = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, value);
		else if ("bat_charging_float_voltage".equals(id))
			ctrl = ctrl_bat_charging_float_voltage(pn, devaddr, id, value);
		else if ("bat_max_charging_current".equals(id))
			ctrl = ctrl_bat_max_charging_current(pn, devaddr, id, value);
		else if ("bat_ac_charging_current".equals(id))
			ctrl = ctrl_bat_ac_charging_current(pn, devaddr, id, value);
		else if ("bat_charging_source".equals(id))
			ctrl = ctrl_bat_charging_source(pn, devaddr, id, value);
		else if ("bat_battery_equalization".equals(id))
			ctrl = ctrl_bat_battery_equalization(pn, devaddr, id, value);
		else if ("bat_activate_battery_equalization".equals(id))
			ctrl = ctrl_bat_activate_battery_equalization(pn, devaddr, id, value);
		else if ("bat_equalization_time".equals(id))
			ctrl = ctrl_bat_equalization_time(pn, devaddr, id, value);
		else if ("bat_equalization_time_out".equals(id))
			ctrl = ctrl_bat_equalization_time_out(pn, devaddr, id, value);
		else if ("bat_equalization_period".equals(id))
			ctrl = ctrl_bat_equalization_period(pn, devaddr, id, value);
		else if ("bat_equalization_voltage".equals(id))
			ctrl = ctrl_bat_equalization_voltage(pn, devaddr, id, value);
		else if ("bat_battery_charging_voltage".equals(id))
			ctrl = ctrl_bat_battery_charging_voltage(pn, devaddr, id, value);
		else if ("bat_battery_dischargevoltage".equals(id))
			ctrl = ctrl_bat_battery_dischargevoltage(pn, devaddr, id, value);
		else if ("sys_set_default".equals(id))
			ctrl = ctrl_sys_set_default(pn, devaddr, id, value);
		else if ("".equals(id))
			ctrl = ctrl_std_buzzer_ctrl_a(pn, devaddr, id, value);
		else if ("std_bypass_function_ctrl_b".equals(id))
			ctrl = ctrl_std_bypass_function_ctrl_b(pn, devaddr, id, value);
		else if ("".equals(id))
			ctrl = ctrl_std_allow_bypass_ctrl_c(pn, devaddr, id, value);
		else if ("std_power_saving_function_ctrl_j".equals(id))
			ctrl = ctrl_std_power_saving_function_ctrl_j(pn, devaddr, id, value);
		else if ("".equals(id))
			ctrl = ctrl_std_lcd_display_ctrl_k(pn, devaddr, id, value);
		else if ("std_overload_restart_ctrl_u".equals(id))
			ctrl = ctrl_std_overload_restart_ctrl_u(pn, devaddr, id, value);
		else if ("std_temperature_restart_ctrl_v".equals(id))
			ctrl = ctrl_std_temperature_restart_ctrl_v(pn, devaddr, id, value);
		else if ("std_backlight_function_ctrl_x".equals(id))
			ctrl = ctrl_std_backlight_function_ctrl_x(pn, devaddr, id, value);
		else if ("std_primary_source_alarm_ctrl_y".equals(id))
			ctrl = ctrl_std_primary_source_alarm_ctrl_y(pn, devaddr, id, value);
		else if ("std_fault_code_record_ctrl_z".equals(id))
			ctrl = ctrl_std_fault_code_record_ctrl_z(pn, devaddr, id, value);
		else {
			// Unknown ids return null immediately, without the later null check.
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			return null;
		}

		// The debug log shows the raw value that was requested, not the framed command that is
		// returned.
		if (ctrl != null) {
			if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			return ctrl;
		} else {
			if (Log.isError()) Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			return null;
		}
	}

	/**
	 * A six-byte frame: a constant leading byte, value[0], a constant code byte, two CRC slots,
	 * and a final byte. The CRC is computed over the first three bytes. Only value[0] is read, so
	 * value needs at least one byte. The other single-letter std controls built with six bytes
	 * differ only in the third byte.
	 */
	private byte[] ctrl_std_buzzer_ctrl_a(String pn, byte devaddr, String id, byte[] value) {//System buzzer ctrl(A)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x61, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id, byte[] value) {//Fault code record ctrl(Z)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x7a, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id, byte[] value) {//Primary source alarm ctrl(Y)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x79, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_backlight_function_ctrl_x(String pn, byte devaddr, String id, byte[] value) {//Backlight function ctrl(X)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x78, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id, byte[] value) {//Temperature restart ctrl(V)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x76, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_overload_restart_ctrl_u(String pn, byte devaddr, String id, byte[] value) {//Overload restart ctrl(U)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x75, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_lcd_display_ctrl_k(String pn, byte devaddr, String id, byte[] value) {//LCD display ctrl(K)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x6b, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Chooses between two command forms based on the hex text of value.
	 */
	private byte[] ctrl_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id, byte[] value) {//Power saving function ctrl(J)
		// This branch is taken only when Net.byte2HexStr(value) is exactly "69". Any other value,
		// including one with several bytes, goes to the six-byte form below.
		if (Net.byte2HexStr(value).equals("69")) {
			byte[] rtn = new byte[] {};
			fillCrc(rtn);
			return rtn;
		} else {
			// This is the same six-byte layout as the other std controls, using value[0] and this
			// builder's own code byte.
			byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x6a, 0, 0, 0x0d};
			fillCrc(rtn);
			return rtn;
		}
	}

	private byte[] ctrl_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id, byte[] value) {//Allow bypass ctrl(C)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x63, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_std_bypass_function_ctrl_b(String pn, byte devaddr, String id, byte[] value) {//Bypass function ctrl(B)
		byte[] rtn = new byte[] {(byte) 0x50, value[0], (byte) 0x62, 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private final byte[] ctrl_sys_set_default(String pn, byte devaddr, String id, byte[] value) {//Set default parameter
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Builds an 11-byte frame: four constant bytes, four value slots, two CRC slots and a final
	 * byte. Value lengths 2 to 4 are accepted; any other length leaves rtn null, and fieldCtrl
	 * logs that as an unsupported write.
	 */
	private byte[] ctrl_bat_battery_dischargevoltage(String pn, byte devaddr, String id, byte[] value) {//Battery dischargevoltage setting
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			if(value.length == 2) {
				// A two-byte value fills the first two slots, and the last two slots get constant
				// bytes.
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x44, (byte) 0x56, value[0], value[1], 0x2e, 0x30, 0, 0, 0x0d};
			} else if(value.length == 3) {
				// A three-byte value keeps value[0] and value[2]. Constant bytes take the first
				// and third slots, and value[1] is not copied.
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x44, (byte) 0x56, (byte) 0x30, value[0], 0x2e, value[2], 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x44, (byte) 0x56, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
			}
			// Reached only with a non-null rtn, because the length window 2 to 4 is exactly the
			// set of lengths that have a branch.
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Same 11-byte layout as the discharge voltage command but with its own constant bytes.
	 * Lengths 2 and 3 are treated alike: only value[0] and value[1] are copied, followed by two
	 * constant bytes, and a four-byte value fills all four slots.
	 */
	private byte[] ctrl_bat_battery_charging_voltage(String pn, byte devaddr, String id, byte[] value) {//Battery charging voltage setting
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			if(value.length == 2 || value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x43, (byte) 0x56, value[0], value[1], 0x2e, 0x30, 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x43, (byte) 0x56, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * A 13-byte frame with five constant leading bytes and five value slots; the CRC covers the
	 * first ten bytes and is written at indices 10 and 11.
	 */
	private byte[] ctrl_bat_equalization_voltage(String pn, byte devaddr, String id, byte[] value) {//Equalization voltage setting
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			// For two- or three-byte values only value[0] and value[1] are copied, and the
			// remaining three slots are constant; a four-byte value uses four slots plus one
			// constant.
			if(value.length == 2 || value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x56, value[0], value[1], (byte) 0x2e, 0x30, 0x30, 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x56, value[0], value[1], value[2], value[3], 0x30, 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * An 11-byte frame with three value slots, filled from the right. Example: a one-byte value
	 * gives two constant bytes followed by value[0]. Lengths outside 1 to 2 return null.
	 */
	private byte[] ctrl_bat_equalization_period(String pn, byte devaddr, String id, byte[] value) {//Equalization period
		byte[] rtn = null;
		if(value.length > 0 && value.length < 3) {
			if(value.length == 1) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x50, 0x30, 0x30, value[0], 0, 0, 0x0d};
			} else if(value.length == 2) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x50, 0x30, value[0], value[1], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Uses the same three right-aligned slots as the equalization period command but accepts 1 to
	 * 3 bytes; a three-byte value fills all three slots.
	 */
	private byte[] ctrl_bat_equalization_time(String pn, byte devaddr, String id, byte[] value) {//Equalization time
		byte[] rtn = null;
		if(value.length > 0 && value.length < 4) {
			if(value.length == 1) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x54, 0x30, 0x30, value[0], 0, 0, 0x0d};
			} else if(value.length == 2) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x54, 0x30, value[0], value[1], 0, 0, 0x0d};
			} else if(value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x54, value[0], value[1], value[2], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * A 12-byte frame with a six-byte constant header and three right-aligned value slots for 1 to
	 * 3 bytes; the CRC covers the first nine bytes.
	 */
	private byte[] ctrl_bat_equalization_time_out(String pn, byte devaddr, String id, byte[] value) {//Equalization time out
		byte[] rtn = null;
		if(value.length > 0 && value.length < 4) {
			if(value.length == 1) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x4f, 0x54, 0x30, 0x30, value[0], 0, 0, 0x0d};
			} else if(value.length == 2) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x4f, 0x54, 0x30, value[0], value[1], 0, 0, 0x0d};
			} else if(value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, 0x4f, 0x54, value[0], value[1], value[2], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * A nine-byte frame carrying only value[0] after five constant bytes; the CRC covers bytes 0
	 * to 5 and is written at 6 and 7. The activate-equalization builder below has the same shape
	 * with a different fifth byte.
	 */
	private byte[] ctrl_bat_battery_equalization(String pn, byte devaddr, String id, byte[] value) {//Battery equalization
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, (byte) 0x45, value[0], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] ctrl_bat_activate_battery_equalization(String pn, byte devaddr, String id, byte[] value) {//Activate battery equalization
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x45, (byte) 0x51, (byte) 0x41, value[0], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * An eight-byte frame that copies exactly value[0] and value[1], so value needs at least two
	 * bytes; any extra bytes are ignored.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte devaddr, String id, byte[] value) {//charging source priority
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x43, (byte) 0x50, value[0], value[1], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * A 12-byte frame with three value slots. A two-byte value is right-aligned behind one
	 * constant byte, a three-byte value fills all three slots, and any other length returns null.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte devaddr, String id, byte[] value) {//AC charging current
		byte[] rtn = null;
		if(value.length > 1 && value.length < 4) {
			if(value.length == 2) {
				rtn = new byte[] {(byte) 0x4d, (byte) 0x55, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x43, 0x30, value[0], value[1], 0, 0, 0x0d};
			} else if(value.length == 3) {
				rtn = new byte[] {(byte) 0x4d, (byte) 0x55, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x43, value[0], value[1], value[2], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * A 13-byte frame with four value slots: two- and three-byte values are right-aligned behind
	 * constant filler bytes. Example: a two-byte value gives two fillers, then value[0] and
	 * value[1]. Lengths outside 2 to 3 return null.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte devaddr, String id, byte[] value) {//Maximum charging current
		byte[] rtn = null;
		if(value.length > 1 && value.length < 4) {
			if(value.length == 2) {
				rtn = new byte[] {(byte) 0x4d, (byte) 0x4e, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x43, 0x30, 0x30, value[0], value[1], 0, 0, 0x0d};
			} else if(value.length == 3) {
				rtn = new byte[] {(byte) 0x4d, (byte) 0x4e, (byte) 0x43, (byte) 0x48, (byte) 0x47, (byte) 0x43, 0x30, value[0], value[1], value[2], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Same 11-byte layout and length rules as the charging voltage command, with different header
	 * bytes; a three-byte value copies only its first two bytes.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] value) {//Battery recharge voltage
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			if(value.length == 2 || value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x46, (byte) 0x54, value[0], value[1], 0x2e, 0x30, 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x46, (byte) 0x54, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Same length rules as the float voltage command: 2 or 3 bytes copy value[0] and value[1]
	 * followed by two constants, and 4 bytes fill all four slots.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] value) {//Battery Bulk voltage
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			if(value.length == 2 || value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x43, (byte) 0x56, (byte) 0x56, value[0], value[1], 0x2e, 0x30, 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x43, (byte) 0x56, (byte) 0x56, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Same four-slot voltage layout with this command's own header. Lengths 2 to 4 are accepted,
	 * and the three-byte case drops value[2].
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devaddr, String id, byte[] value) {//Battery cutoff voltage
		byte[] rtn = null;
		if(value.length > 1 && value.length < 5) {
			if(value.length == 2 || value.length == 3) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x53, (byte) 0x44, (byte) 0x56, value[0], value[1], (byte) 0x2e, 0x30, 0, 0, 0x0d};
			} else if(value.length == 4) {
				rtn = new byte[] {(byte) 0x50, (byte) 0x53, (byte) 0x44, (byte) 0x56, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
			}
			fillCrc(rtn);
		}
		return rtn;
	}

	/**
	 * Same eight-byte shape as the charging source command: exactly two value bytes after three
	 * constant bytes.
	 */
	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] value) {//Battery type
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x42, (byte) 0x54, value[0], value[1], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * The shortest write frame at six bytes: one constant byte, value[0] and value[1], then the
	 * CRC slots and the final byte. The CRC covers only the first three bytes.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devaddr, String id, byte[] value) {//Output frequency
		byte[] rtn = new byte[] {(byte) 0x46, value[0], value[1], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Copies exactly four value bytes with no length check, so a value shorter than four bytes
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] value) {//Input voltage
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x4f, (byte) 0x50, (byte) 0x56, value[0], value[1], value[2], value[3], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Eight-byte frame: three constant bytes, value[0] and value[1], two CRC slots and the final
	 * byte.
	 */
	private byte[] ctrl_bse_ac_input_range(String pn, byte devaddr, String id, byte[] value) {//AC input range
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x47, (byte) 0x52, value[0], value[1], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Same eight-byte shape as the AC input range command, differing only in the header bytes.
	 */
	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] value) {//Output source priority
		byte[] rtn = new byte[] {(byte) 0x50, (byte) 0x4f, (byte) 0x50, value[0], value[1], 0, 0, 0x0d};
		fillCrc(rtn);
		return rtn;
	}

	/**
	 * Dispatches the same field ids as fieldCtrl but to read builders, which take no value. An
	 * unknown id, or a builder that returns null, is logged at error level and yields null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] ctrl = null;
		if ("bse_output_source_priority".equals(id))
			ctrl = read_bse_output_source_priority(pn, devaddr, id);
		else if ("bse_ac_input_range".equals(id))
			ctrl = read_bse_ac_input_range(pn, devaddr, id);
		else if ("gd_bse_input_voltage".equals(id))
			ctrl = read_gd_bse_input_voltage(pn, devaddr, id);
		else if ("gd_bse_output_frequency".equals(id))
			ctrl = read_gd_bse_output_frequency(pn, devaddr, id);
		else if ("bat_battery_type".equals(id))
			ctrl = read_bat_battery_type(pn, devaddr, id);
		else if ("bat_battery_cut_off_voltage".equals(id))
			ctrl = read_bat_battery_cut_off_voltage(pn, devaddr, id);
		else if ("bat_charging_bulk_voltage".equals(id))
			ctrl = read_bat_charging_bulk_voltage(pn, devaddr, id);
		else if ("bat_charging_float_voltage".equals(id))
			ctrl = read_bat_charging_float_voltage(pn, devaddr, id);
		else if ("bat_max_charging_current".equals(id))
			ctrl = read_bat_max_charging_current(pn, devaddr, id);
		else if ("bat_ac_charging_current".equals(id))
			ctrl = read_bat_ac_charging_current(pn, devaddr, id);
		else if ("bat_charging_source".equals(id))
			ctrl = read_bat_charging_source(pn, devaddr, id);
		else if ("bat_battery_equalization".equals(id))
			ctrl = read_bat_battery_equalization(pn, devaddr, id);
		else if ("bat_activate_battery_equalization".equals(id))
			ctrl = read_bat_activate_battery_equalization(pn, devaddr, id);
		else if ("bat_equalization_time".equals(id))
			ctrl = read_bat_equalization_time(pn, devaddr, id);
		else if ("bat_equalization_time_out".equals(id))
			ctrl = read_bat_equalization_time_out(pn, devaddr, id);
		else if ("bat_equalization_period".equals(id))
			ctrl = read_bat_equalization_period(pn, devaddr, id);
		else if ("bat_equalization_voltage".equals(id))
			ctrl = read_bat_equalization_voltage(pn, devaddr, id);
		else if ("bat_battery_charging_voltage".equals(id))
			ctrl = read_bat_battery_charging_voltage(pn, devaddr, id);
		else if ("bat_battery_dischargevoltage".equals(id))
			ctrl = read_bat_battery_dischargevoltage(pn, devaddr, id);
		else if ("".equals(id))
			ctrl = read_std_buzzer_ctrl_a(pn, devaddr, id);
		else if ("std_bypass_function_ctrl_b".equals(id))
			ctrl = read_std_bypass_function_ctrl_b(pn, devaddr, id);
		else if ("".equals(id))
			ctrl = read_std_allow_bypass_ctrl_c(pn, devaddr, id);
		else if ("std_power_saving_function_ctrl_j".equals(id))
			ctrl = read_std_power_saving_function_ctrl_j(pn, devaddr, id);
		else if ("".equals(id))
			ctrl = read_std_lcd_display_ctrl_k(pn, devaddr, id);
		else if ("std_overload_restart_ctrl_u".equals(id))
			ctrl = read_std_overload_restart_ctrl_u(pn, devaddr, id);
		else if ("std_temperature_restart_ctrl_v".equals(id))
			ctrl = read_std_temperature_restart_ctrl_v(pn, devaddr, id);
		else if ("std_backlight_function_ctrl_x".equals(id))
			ctrl = read_std_backlight_function_ctrl_x(pn, devaddr, id);
		else if ("std_primary_source_alarm_ctrl_y".equals(id))
			ctrl = read_std_primary_source_alarm_ctrl_y(pn, devaddr, id);
		else if ("std_fault_code_record_ctrl_z".equals(id))
			ctrl = read_std_fault_code_record_ctrl_z(pn, devaddr, id);
		else {
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}
		
		// Unlike fieldCtrl there is no value here, so the debug line records only the target and
		// the field id.
		if (ctrl != null) {
			if (Log.isDebug()) Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return ctrl;
		} else {
			if (Log.isError()) Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}
	}

	private byte[] read_std_fault_code_record_ctrl_z(String pn, byte devaddr, String id) {//Fault code record ctrl(Z)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_primary_source_alarm_ctrl_y(String pn, byte devaddr, String id) {//Primary source alarm ctrl(Y)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_backlight_function_ctrl_x(String pn, byte devaddr, String id) {//Backlight function ctrl(X)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_temperature_restart_ctrl_v(String pn, byte devaddr, String id) {//Temperature restart ctrl(V)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_overload_restart_ctrl_u(String pn, byte devaddr, String id) {//Overload restart ctrl(U)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_lcd_display_ctrl_k(String pn, byte devaddr, String id) {//LCD display ctrl(K)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_power_saving_function_ctrl_j(String pn, byte devaddr, String id) {//Power saving function ctrl(J)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_allow_bypass_ctrl_c(String pn, byte devaddr, String id) {//Allow bypass ctrl(C)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_bypass_function_ctrl_b(String pn, byte devaddr, String id) {//Bypass function ctrl(B)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_std_buzzer_ctrl_a(String pn, byte devaddr, String id) {//System buzzer ctrl(A)
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_battery_dischargevoltage(String pn, byte devaddr, String id) {//Battery dischargevoltage setting
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_battery_charging_voltage(String pn, byte devaddr, String id) {//Battery charging voltage setting
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_equalization_voltage(String pn, byte devaddr, String id) {//Equalization voltage setting
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_equalization_period(String pn, byte devaddr, String id) {//Equalization period
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_equalization_time(String pn, byte devaddr, String id) {//Equalization time
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_equalization_time_out(String pn, byte devaddr, String id) {//Equalization time out
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_activate_battery_equalization(String pn, byte devaddr, String id) {//Activate battery equalization
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_battery_equalization(String pn, byte devaddr, String id) {//Battery equalization
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_charging_source(String pn, byte devaddr, String id) {//charging source priority
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_ac_charging_current(String pn, byte devaddr, String id) {//AC charging current
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_max_charging_current(String pn, byte devaddr, String id) {//Maximum charging current
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {//Battery recharge voltage
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {//Battery Bulk voltage
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devaddr, String id) {//Battery cutoff voltage
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {//Battery type
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devaddr, String id) {//Output frequency
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {//Input voltage
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bse_ac_input_range(String pn, byte devaddr, String id) {//AC input range
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {//Output source priority
		byte[] rtn = new byte[] {};
		fillCrc(rtn);
		return rtn;
	}
}
