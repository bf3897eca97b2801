/*
 * Validates, assembles and drives a device that answers in eight framed segments and takes
 * byte-string control commands. Each received frame holds one leading byte, a payload, two CRC
 * bytes and one final byte. checkFormat4Segment checks a frame's length and CRC for its segment
 * index, then copies the payload out through a parseSegN helper into parseUrtuSegment. format
 * joins the eight payloads in index order into a 295-byte block, which parse turns into device
 * data. fieldCtrl and ctrlRead map a field id to a command builder, and builders finish their
 * frames with fillCrc, whose CRC rule must stay identical to checkCrc's.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0953sanke_02 extends DevUrtu {
	/**
	 * Payload sizes of the eight segments in the order format copies them: 106+94+32+14+15+14+1+19
	 * = 295, the block length format allocates and parse demands. SEG6_LEN belongs to segment
	 * index 5, SEG9_LEN to index 6 and SEG10_LEN to index 7.
	 */
	private static final int SEG0_LEN = 106;
	private static final int SEG1_LEN = 94;
	private static final int SEG2_LEN = 32;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 15;
	private static final int SEG6_LEN = 14;
	private static final int SEG9_LEN = 1;
	private static final int SEG10_LEN = 18 + 1;
	/**
	 * Framing overhead around each payload: one leading byte plus three trailing bytes, which are
	 * the two CRC bytes read at length-3 and one final byte after them. A 94-byte segment 1
	 * payload therefore arrives as a 98-byte frame.
	 */
	private static final int PREFIX_SUFFIX = 1 + 3; // 1: (
	
	/**
	 * Returns one entry per segment index 0 to 7, in the same order checkFormat4Segment and format
	 * number the segments.
	 */
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		byte[] cmd = new byte[] {};
		cmds.add(cmd);

		cmd = new byte[] {};
		cmds.add(cmd);

		cmd = new byte[] {};
		cmds.add(cmd);
		
		cmd = new byte[] {};
		cmds.add(cmd);
		
		cmd = new byte[] {};
		cmds.add(cmd);
		
		cmd = new byte[] {};
		cmds.add(cmd);
		
		cmd = new byte[] {};
		cmds.add(cmd);
		
		cmd = new byte[] {};
		cmds.add(cmd);

		return cmds;
	}

	/**
	 * Accepts a received frame only if its length fits the segment, its CRC matches and the
	 * payload parses. Any failure, or a segIdx outside 0 to 7, yields false. Each branch passes
	 * the payload from index 1 to skip the leading byte.
	 */
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] dat) {
		if (0 == segIdx) {
			// Segment 0 only rejects short frames here, but parseSeg0 then gets dat.length-4 and
			// returns null unless that is exactly 106. A 110-byte frame passes; a 111-byte frame
			// passes this test and the CRC, then reaches parseSeg0 with 107 and is rejected.
			if (dat.length < SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN
							+ PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg0(dat, 1, dat.length - PREFIX_SUFFIX);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (1 == segIdx) {
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN
							+ PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg1(dat, 1, SEG1_LEN);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (2 == segIdx) {
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN
							+ PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg2(dat, 1, dat.length
					- PREFIX_SUFFIX);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (3 == segIdx) {
			if (dat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN
							+ PREFIX_SUFFIX, dat.length);
				}

				return false;
			}


			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg3(dat, 1, dat.length
					- PREFIX_SUFFIX);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (4 == segIdx) {
			if (dat.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN
							+ PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg4(dat, 1, dat.length
					- PREFIX_SUFFIX);
			if (null == segment) {
				return false;
			}
			
			return true;
		} else if (5 == segIdx) {
			if (dat.length != SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG6_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg6(dat, 1,
					SEG6_LEN);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (6 == segIdx) {
			if (dat.length != SEG9_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG9_LEN + PREFIX_SUFFIX, dat.length);
				}

				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg9(dat, 1, SEG9_LEN);
			if (null == segment) {
				return false;
			}

			return true;
		} else if (7 == segIdx) {
			// 此部分因为不规范，所以不检查长度, 自动补齐 .
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn,
							Net.byte2HexStrSpace(dat));
				}

				return false;
			}

			UrtuSegmentVal segment = parseSeg10(dat, 1, dat.length
					- PREFIX_SUFFIX);
			if (null == segment) {
				return false;
			}

			return true;
		}

		return false;
	}

	/**
	 * Copies segmentLen bytes from offset into a fresh array, then hands it to parseUrtuSegment
	 * with index 0 only if it is exactly SEG0_LEN long. For segment 0 the caller passes the frame
	 * length minus four, so the copy ends just before the CRC bytes.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG0_LEN) {
			return null;
		} else {
			return parseUrtuSegment(0, segment);
		}
	}

	/**
	 * The only caller passes the constant SEG1_LEN after an exact frame-length check, so the
	 * length test here cannot fail from that path.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG1_LEN) {
			return null;
		} else {
			return parseUrtuSegment(1, segment);
		}
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG2_LEN) {
			return null;
		} else {
			return parseUrtuSegment(2, segment);
		}
	}

	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG3_LEN) {
			return null;
		} else {
			return parseUrtuSegment(3, segment);
		}
	}

	private final UrtuSegmentVal parseSeg4(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG4_LEN) {
			return null;
		} else {
			return parseUrtuSegment(4, segment);
		}
	}

	/**
	 * Passes index 5 to parseUrtuSegment, matching the segIdx branch that calls it rather than the
	 * number in the method name.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG6_LEN) {
			return null;
		} else {
			return parseUrtuSegment(5, segment);
		}
	}

	/**
	 * Passes index 6 to parseUrtuSegment, matching the segIdx branch that calls it; the payload is
	 * the single byte after the leading byte.
	 */
	private final UrtuSegmentVal parseSeg9(byte[] dat, int offset, int segmentLen) {
		byte[] segment = new byte[segmentLen];
		System.arraycopy(dat, offset, segment, 0, segmentLen);

		if (segmentLen != SEG9_LEN) {
			return null;
		} else {
			return parseUrtuSegment(6, segment);
		}
	}
	
	/**
	 * Never returns null on its own: a wrong length yields nineteen '0' bytes, so segment 7
	 * reaches parseUrtuSegment with index 7 whatever its payload length.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int offset, int segmentLen) {
		if (segmentLen != SEG10_LEN) { // 此部分数据长度有可能会不固定，长度不符时使用 SEG10_LEN 长度、全部为 '0' 的默认值
			byte[] segment = new byte[SEG10_LEN];
			for (int i = 0; i < segment.length; ++i) {
				segment[i] = 0x30; // fill with 0x30 (asc '0')
			}

			return parseUrtuSegment(7, segment);
		} else {
			byte[] segment = new byte[segmentLen];
			System.arraycopy(dat, offset, segment, 0, segmentLen);

			return parseUrtuSegment(7, segment);
		}
	}

	/**
	 * Joins the payloads of the eight received frames into one 295-byte block at offsets 0, 106,
	 * 200, 232, 246, 261, 275 and 276. Each payload is copied from index 1 to drop the leading
	 * byte. Entries 0 to 6 must each hold at least their payload length plus one byte, as frames
	 * accepted by checkFormat4Segment do.
	 */
	public byte[] format(ArrayList<byte[]> urtuDat) {
		int offset = 0;
		byte[] dat = new byte[295];
		
		System.arraycopy(urtuDat.get(0), 1, dat, offset, SEG0_LEN);
		offset += SEG0_LEN;
		
		System.arraycopy(urtuDat.get(1), 1, dat, offset, SEG1_LEN);
		offset += SEG1_LEN;
		
		System.arraycopy(urtuDat.get(2), 1, dat, offset, SEG2_LEN);
		offset += SEG2_LEN;
		
		System.arraycopy(urtuDat.get(3), 1, dat, offset, SEG3_LEN);
		offset += SEG3_LEN;
		
		System.arraycopy(urtuDat.get(4), 1, dat, offset, SEG4_LEN);
		offset += SEG4_LEN;
		
		System.arraycopy(urtuDat.get(5), 1, dat, offset, SEG6_LEN);
		offset += SEG6_LEN;
		
		System.arraycopy(urtuDat.get(6), 1, dat, offset, SEG9_LEN);
		offset += SEG9_LEN;
		
		// Mirrors parseSeg10: an entry 7 frame whose payload is not 19 bytes contributes nineteen
		// '0' bytes at offset 276, so the block is always fully filled.
		if (urtuDat.get(7).length - PREFIX_SUFFIX != SEG10_LEN) {
			byte[] value = new byte[SEG10_LEN];
			for(int j = 0; j < value.length; ++j) {	// fill with 0x30 (asc '0')
				value[j] = 0x30;
			}
			System.arraycopy(value, 0, dat, offset, value.length);
		} else {
			System.arraycopy(urtuDat.get(7), 1, dat, offset, SEG10_LEN);
		}

		return dat;
	}

	/**
	 * Takes only a block of exactly 295 bytes, the size format produces. The device data object
	 * receives the block at construction and again in parseUrtuSegments; a failed segment parse
	 * gives null.
	 */
	public DevData parse(byte[] dat) {
		if(dat.length != 295) {
			return null;
		}
		
		DevDataUrtu0951sanke devData = new DevDataUrtu0951sanke(this, dat);
		if (!devData.parseUrtuSegments(dat)) {
			return null;
		}

		return devData;
	}

	/**
	 * Recomputes CRC-16 over every byte before the last three, including the leading byte, and
	 * applies the same byte bump as fillCrc. It then compares the result with the two bytes stored
	 * at length-3 and length-2. The final byte is never covered.
	 */
	public final boolean checkCrc(byte[] dat) {
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));

		for(int i = 0; i < crc.length; ++i)	// 为 SOK，CR，LF，升一位
		{
			// The bump turns 0x28 into 0x29, 0x0d into 0x0e and 0x0a into 0x0b, so neither CRC
			// byte can equal one of these delimiter values. The computed value must be bumped the
			// same way before it is compared with the stored one.
			if(crc[i] == '(' || crc[i] == 0x0d || crc[i] == 0x0a) {
				++crc[i];
			}
		}
		
		short crcVal = Net.byte2short(dat, dat.length - 3);
		short crcValCalculate = Net.byte2short(crc, 0); 
		
		if (crcVal != crcValCalculate) {
			return false;
		}

		return true;
	}
	
	/**
	 * Writes the bumped CRC into the two bytes before the final byte and returns the same array.
	 * The builders reserve those places with 0x00 0x00 before a final 0x0d. For the 8-byte
	 * charging-source command the CRC covers bytes 0 to 4 and lands at 5 and 6.
	 */
	public static final byte[] fillCrc(byte[] dat) {
		byte[] crc = Net.short2byte(Crypto.crc16(dat, 0, dat.length - 3));
		
		for(int i = 0; i < crc.length; ++i)	// 为 SOK，CR，LF，升一位
		{
			if(crc[i] == '(' || crc[i] == 0x0d || crc[i] == 0x0a) {
				++crc[i];
			}
		}

		System.arraycopy(crc, 0, dat, dat.length - 3, 2);
		
		return dat;
	}

	/**
	 * Dispatches on the field id to a builder that embeds dat's bytes. An unknown id, or a builder
	 * that rejects dat's length, yields null with an error log. Both logs print dat, the input
	 * value, not the built command.
	 */
	public byte[] fieldCtrl(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = null;

		if ("bat_charging_source".equals(id)) {
			cmd = ctrl_bat_charging_source(pn, addr, id, dat);
		} else if ("bse_output_source_priority".equals(id)) {
			cmd = ctrl_bse_output_source_priority(pn, addr, id, dat);
		} else if ("bat_battery_type".equals(id)) {
			cmd = ctrl_bat_battery_type(pn, addr, id, dat);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmd = ctrl_gd_bse_output_frequency(pn, addr, id, dat);
		} else if ("bat_max_charging_current".equals(id)) {
			cmd = ctrl_bat_max_charging_current(pn, addr, id, dat);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmd = ctrl_bat_ac_charging_current(pn, addr, id, dat);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmd = ctrl_bat_battery_cut_off_voltage(pn, addr, id, dat);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmd = ctrl_bat_charging_bulk_voltage(pn, addr, id, dat);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmd = ctrl_bat_charging_float_voltage(pn, addr, id, dat);
		} else if ("bat_restore_default_settings".equals(id)) {
			cmd = ctrl_bat_restore_default_settings(pn, addr, id, dat);
		}

		if (null == cmd) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, id,
						Net.byte2HexStrSpace(dat));
			}

			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, id, Net.byte2HexStrSpace(dat));
		}

		return cmd;
	}

	/**
	 * Needs dat to hold at least two bytes; only dat[0] and dat[1] go into the command and any
	 * further bytes are ignored.
	 */
	private byte[] ctrl_bat_charging_source(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 0x50, 0x43, 0x50, dat[0], dat[1], 0x00, 0x00, 0xd };
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 0x50, 0x4f, 0x50, dat[0], dat[1], 0x00, 0x00, 0xd };
		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 0x50, 0x42, 0x54, dat[0], dat[1], 0x00, 0x00, 0xd };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Shorter frame: one leading byte, then the two value bytes at 1 and 2, the CRC at 3 and 4,
	 * and the final 0x0d at 5.
	 */
	private byte[] ctrl_gd_bse_output_frequency(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = new byte[] { 0x46, dat[0], dat[1], 0x00, 0x00, 0xd };
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Accepts 2 to 4 value bytes. Two bytes get a leading 0x30 ('0'), so {'6','0'} becomes
	 * '0','6','0'; three or four are copied unchanged. The value field is therefore three or four
	 * bytes and the CRC position follows from the array length.
	 */
	private byte[] ctrl_bat_max_charging_current(String pn, byte addr, String id, byte[] dat) {
		if (dat.length > 4 || dat.length < 2) {
			return null;
		} else {
			byte[] cmd;
			if (dat.length == 2) {
				cmd = new byte[] { 0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, 0x30, dat[0], dat[1], 0x00, 0x00, 0xd };
			} else if (dat.length == 3) {
				cmd = new byte[] { 0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1], dat[2], 0x00, 0x00, 0xd };
			} else {
				cmd = new byte[] { 0x4d, 0x4e, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0xd };
			}

			fillCrc(cmd);
			return cmd;
		}
	}

	/**
	 * Same length rules and padding as the max charging current command, differing only in the
	 * second header byte.
	 */
	private byte[] ctrl_bat_ac_charging_current(String pn, byte addr, String id, byte[] dat) {
		if (dat.length > 4 || dat.length < 2) {
			return null;
		} else {
			byte[] cmd;
			if (dat.length == 2) {
				cmd = new byte[] { 0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, 0x30, dat[0], dat[1], 0x00, 0x00, 0xd };
			} else if (dat.length == 3) {
				cmd = new byte[] { 0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1], dat[2], 0x00, 0x00, 0xd };
			} else {
				cmd = new byte[] { 0x4d, 0x55, 0x43, 0x48, 0x47, 0x43, dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0xd };
			}

			fillCrc(cmd);
			return cmd;
		}
	}

	/**
	 * Accepts 2 to 4 bytes. For 2 or 3 bytes only dat[0] and dat[1] are kept and the fixed bytes
	 * 0x2e 0x30 are appended, so a third byte is dropped. Four bytes are copied unchanged, so the
	 * value field is four bytes either way.
	 */
	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte addr, String id, byte[] dat) {
		if (dat.length > 4 || dat.length < 2) {
			return null;
		} else {
			byte[] cmd;
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, dat[0], dat[1], 0x2e, 0x30, 0x00, 0x00, 0xd };
			} else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x53, 0x44, 0x56, dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0xd };
			} else {
				return null;
			}

			fillCrc(cmd);
			return cmd;
		}
	}

	/**
	 * Same length handling as the cut-off voltage command, with a different four-byte header.
	 */
	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte addr, String id, byte[] dat) {
		if (dat.length > 4 || dat.length < 2) {
			return null;
		} else {
			byte[] cmd;
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, dat[0], dat[1], 0x2e, 0x30, 0x00, 0x00, 0xd };
			} else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x43, 0x56, 0x56, dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0xd };
			} else {
				return null;
			}

			fillCrc(cmd);
			return cmd;
		}
	}

	/**
	 * Same length handling as the cut-off voltage command, with a different four-byte header.
	 */
	private byte[] ctrl_bat_charging_float_voltage(String pn, byte addr, String id, byte[] dat) {
		if (dat.length > 4 || dat.length < 2) {
			return null;
		} else {
			byte[] cmd;
			if (dat.length == 2 || dat.length == 3) {
				cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, dat[0], dat[1], 0x2e, 0x30, 0x00, 0x00, 0xd };
			} else if (dat.length == 4) {
				cmd = new byte[] { 0x50, 0x42, 0x46, 0x54, dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0xd };
			} else {
				return null;
			}

			fillCrc(cmd);
			return cmd;
		}
	}

	private byte[] ctrl_bat_restore_default_settings(String pn, byte addr, String id, byte[] dat) {
		byte[] cmd = new byte[] {};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Maps a field id to its read builder; an unknown id returns null with an error log. The id
	 * list matches fieldCtrl except bat_restore_default_settings, which has no read entry.
	 */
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

		if (null == cmd) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, id);
			}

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
	
	/**
	 * Returns 3, the count of trailing bytes that checkCrc and fillCrc leave out of the CRC range:
	 * the two CRC bytes plus the final byte.
	 */
	public int getCrcVal() 
	{
		return 3;
	}
}
