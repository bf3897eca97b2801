/*
 * Builds the request frames for one device model, checks and unpacks the framed segments it
 * returns, and builds the write commands for its settings. Each reply frame has one leading byte,
 * a payload, two CRC bytes and one final byte. checkFormat4Segment checks each of the seven
 * replies on its own: length, then CRC, then parsing. format joins the seven payloads into one
 * 280-byte block, and parse turns that block into a DevDataUrtu0951sanke. fieldCtrl and ctrlRead
 * pick a command builder from a setting id.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

public class DevUrtu0951sanke_02 extends DevUrtu {

	/** 前缀后缀长度 */
	private static final int PREFIX_SUFFIX = 1 + 3;
	/**
	 * Payload lengths of the seven segments, without the frame bytes. SEG6_LEN, SEG9_LEN and
	 * SEG10_LEN belong to segment indices 4, 5 and 6. Their sum is 106+94+32+14+14+1+19 = 280, the
	 * block size that format builds and parse requires.
	 */
	private static final int SEG0_LEN = 106;
	private static final int SEG1_LEN = 94;
	private static final int SEG2_LEN = 32;
	private static final int SEG3_LEN = 14;
	private static final int SEG6_LEN = 14;
	private static final int SEG9_LEN = 1;
	private static final int SEG10_LEN = 19;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		// Returns seven requests in a fixed order, which matches the seven segment indices 0 to 6
		// that checkFormat4Segment and format handle.
		ArrayList<byte[]> cmds = new ArrayList<>();
		byte[] cmd0 = {
		};
		cmds.add(cmd0);
		byte[] cmd1 = {
		};
		cmds.add(cmd1);
		byte[] cmd2 = {
		};
		cmds.add(cmd2);
		byte[] cmd3 = {
		};
		cmds.add(cmd3);
		byte[] cmd4 = {
		};
		cmds.add(cmd4);
		byte[] cmd5 = {
		};
		cmds.add(cmd5);
		byte[] cmd6 = {
		};
		cmds.add(cmd6);
		
		return cmds;
	}

	/**
	 * For each index the reply goes through the same three steps: a length check against payload
	 * plus 4 frame bytes, a CRC check, and a parse of the payload. The payload starts at offset 1
	 * and is pdu.length - 4 bytes long. The result is true only when the matching parseSegN
	 * returns non-null. For example, index 2 needs exactly 32 + 4 = 36 bytes.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int index, byte[] pdu) {
		if (index == 0) {
			int pduSize = SEG0_LEN + PREFIX_SUFFIX;
			// Index 0 uses < rather than !=, so a longer frame gets past this check. parseSeg0
			// then returns null for any payload that is not exactly 106 bytes, so in practice only
			// a 110-byte frame is accepted.
			if (pdu.length < pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg0(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 1) {
			int pduSize = SEG1_LEN + PREFIX_SUFFIX;
			if (pdu.length != pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg1(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 2) {
			int pduSize = SEG2_LEN + PREFIX_SUFFIX;
			if (pdu.length != pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg2(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 3) {
			int pduSize = SEG3_LEN + PREFIX_SUFFIX;
			if (pdu.length != pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg3(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 4) {
			// Index 4 is checked against SEG6_LEN and parsed by parseSeg6, which passes segment
			// number 4 to parseUrtuSegment.
			int pduSize = SEG6_LEN + PREFIX_SUFFIX;
			if (pdu.length != pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg6(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 5) {
			int pduSize = SEG9_LEN + PREFIX_SUFFIX;
			if (pdu.length != pduSize) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, pduSize, pdu.length);
				}
				
				return false;
			}
			
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg9(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		} else if (index == 6) {
			// Index 6 has no length check. A payload of the wrong length is replaced with all-'0'
			// bytes inside parseSeg10, so only a bad CRC or a null parse result can reject it.
			if (!checkCrc(pdu)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				}
				
				return false;
			}
			
			return null == parseSeg10(pdu, 1, pdu.length - PREFIX_SUFFIX) ? false : true;
		}
		// Any index outside 0 to 6 is rejected without reading the frame.
		return false;
	}
	
	/**
	 * Copies the payload out of the frame. It returns null when the copied length differs from the
	 * segment length, and otherwise returns the result of parseUrtuSegment for segment 0. The
	 * other parseSegN helpers follow the same pattern with their own length and segment number.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG0_LEN ? null : parseUrtuSegment(0, pdu);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG1_LEN ? null : parseUrtuSegment(1, pdu);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG2_LEN ? null : parseUrtuSegment(2, pdu);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG3_LEN ? null : parseUrtuSegment(3, pdu);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG6_LEN ? null : parseUrtuSegment(4, pdu);
	}
	
	private final UrtuSegmentVal parseSeg9(byte[] dat, int startSite, int pduLen) {
		byte[] pdu = new byte[pduLen];
		System.arraycopy(dat, startSite, pdu, 0, pdu.length);

		return pdu.length != SEG9_LEN ? null : parseUrtuSegment(5, pdu);
	}
	
	/**
	 * Never rejects on length. When pduLen is not 19, it parses 19 ASCII '0' bytes (0x30 each)
	 * instead of the frame's payload. format applies the same substitute, so the stored block and
	 * this check agree.
	 */
	private final UrtuSegmentVal parseSeg10(byte[] dat, int startSite, int pduLen) {
		if (pduLen != SEG10_LEN) {
			byte[] pdu = new byte[SEG10_LEN];
			for (int i = 0; i < pdu.length; i++) {
				pdu[i] = '0';
			}
			return parseUrtuSegment(6, pdu);
		} else {
			byte[] pdu = new byte[pduLen];
			System.arraycopy(dat, startSite, pdu, 0, pdu.length);

			return parseUrtuSegment(6, pdu);
		}
	}
	
	/**
	 * Expects cfg to hold the seven full reply frames in index order. From each frame it copies
	 * exactly the payload length starting at offset 1, which drops the leading byte and the three
	 * trailing bytes. The payloads land at offsets 0, 106, 200, 232, 246, 260 and 261, filling 280
	 * bytes. Fewer than seven entries, or a frame shorter than 1 + its payload length, makes the
	 * copy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cfg) {
		int pduSize = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN;
		
		byte[] pdu = new byte[pduSize];
		System.arraycopy(cfg.get(0), 1, pdu, 0, SEG0_LEN);
		System.arraycopy(cfg.get(1), 1, pdu, SEG0_LEN, SEG1_LEN);
		System.arraycopy(cfg.get(2), 1, pdu, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(cfg.get(3), 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(cfg.get(4), 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG6_LEN);
		System.arraycopy(cfg.get(5), 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN, SEG9_LEN);
		
		byte[] rAlarm = cfg.get(6);
		// The seventh frame counts as valid only when its length minus the 4 frame bytes is 19.
		// Otherwise the last 19 bytes of the block become ASCII '0', the same substitute
		// parseSeg10 uses.
		if (rAlarm.length - PREFIX_SUFFIX != SEG10_LEN) {
			byte[] temp = new byte[SEG10_LEN];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = '0';
			}
			System.arraycopy(temp, 0, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
		} else {
			System.arraycopy(rAlarm, 1, pdu, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN, SEG10_LEN);
		}
		
		return pdu;
	}
	
	/**
	 * Accepts only the exact 280-byte block that format produces. It returns null for any other
	 * length, and also when parseUrtuSegments on the new object reports failure.
	 */
	@Override
	public DevData parse(byte[] pdu) {
		if (pdu.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG6_LEN + SEG9_LEN + SEG10_LEN) {
			return null;
		}
		
		DevDataUrtu0951sanke ret = new DevDataUrtu0951sanke(this, pdu);
		if (!ret.parseUrtuSegments(pdu)) {
			ret = null;
		}
		
		return ret;
	}

	/**
	 * 获取CRC位置
	 */
	@Override
	public int getCrcVal() {
		return 3;
	}

	/**
	 * 检查CRC
	 * 与 '(' 、CR、LF 相同的校验字节加一后再比较.
	 */
	public final boolean checkCrc(byte[] pdu) {
		// Computes CRC16 over every byte except the last three, so the leading byte is included.
		// Any resulting byte equal to 0x28, 0x0D or 0x0A is raised by one. For example, 0x0D
		// becomes 0x0E, so neither CRC byte ever equals one of those three values.
		byte[] validBytes = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < validBytes.length; i++) {
			if (validBytes[i] == 0x28 || validBytes[i] == 0x0D || validBytes[i] == 0x0A) {
				validBytes[i] ++;
			}
		}
		
		// Both the received bytes at length-3 and the adjusted CRC bytes are read through
		// Net.byte2short, so the two sides are compared in the same two-byte layout. A frame
		// shorter than 3 bytes is not guarded here.
		if (Net.byte2short(pdu, pdu.length - 3) == Net.byte2short(validBytes, 0)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 设置CRC校验码
	 */
	public static final byte[] fillCrc(byte[] pdu) {
		// Uses the same CRC and byte adjustment as checkCrc and writes the two bytes in place at
		// length-3 and length-2. The final byte is left untouched. It returns the same array it
		// was given.
		byte[] validBytes = Net.short2byte(Crypto.crc16(pdu, 0, pdu.length - 3));
		for (int i = 0; i < validBytes.length; i++) {
			if (validBytes[i] == 0x28 || validBytes[i] == 0x0D || validBytes[i] == 0x0A) {
				validBytes[i] ++;
			}
		}
		
		System.arraycopy(validBytes, 0, pdu, pdu.length - 3, 2);
		
		return pdu;
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmdDat = null;
		if ("bat_charging_source".equals(id)) {
			cmdDat = ctrl_bat_charging_source(pn, devAddr, id, dat);
		} else if ("bse_output_source_priority".equals(id)) {
			cmdDat = ctrl_bse_output_source_priority(pn, devAddr, id, dat);
		} else if ("bat_battery_type".equals(id)) {
			cmdDat = ctrl_bat_battery_type(pn, devAddr, id, dat);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmdDat = ctrl_gd_bse_output_frequency(pn, devAddr, id, dat);
		} else if ("bat_max_charging_current".equals(id)) {
			cmdDat = ctrl_bat_max_charging_current(pn, devAddr, id, dat);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmdDat = ctrl_bat_ac_charging_current(pn, devAddr, id, dat);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmdDat = ctrl_bat_battery_cut_off_voltage(pn, devAddr, id, dat);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmdDat = ctrl_bat_charging_bulk_voltage(pn, devAddr, id, dat);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmdDat = ctrl_bat_charging_float_voltage(pn, devAddr, id, dat);
		} else if ("bat_restore_default_settings".equals(id)) {
			cmdDat = ctrl_bat_restore_default_settings(pn, devAddr, id, dat);
		}

		if (null == cmdDat) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devAddr, id, Net.byte2HexStrSpace(dat));
			}
			
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, id, Net.byte2HexStrSpace(dat));
		}
		return cmdDat;
	}

	private byte[] ctrl_bat_charging_source(String pn, byte devAddr, String id, byte[] dat) {
		// Frame layout: three ASCII letters, the first two bytes of dat, two zero placeholders at
		// offsets 5 and 6 (length-3 and length-2), then CR. dat must hold at least two bytes, and
		// any further bytes are ignored. The frame is finished by the fillCrc of
		// DevUrtu096Asanke_16, not by this class's own method.
		byte[] cmdDat = { (byte)'P', (byte)'C', (byte)'P', dat[0], dat[1], 0x00, 0x00, 0x0d };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmdDat = { (byte)'P', (byte)'O', (byte)'P', dat[0], dat[1], 0x00, 0x00, 0x0d };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmdDat = { (byte)'P', (byte)'B', (byte)'T', dat[0], dat[1], 0x00, 0x00, 0x0d };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_gd_bse_output_frequency(String pn, byte devAddr, String id, byte[] dat) {
		// This frame is only 6 bytes: a single letter, two bytes from dat, placeholders at offsets
		// 3 and 4, then CR.
		byte[] cmdDat = { (byte)'F', dat[0], dat[1], 0x00, 0x00, 0x0d };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_max_charging_current(String pn, byte devAddr, String id, byte[] dat) {
		// Accepts only 2, 3 or 4 value bytes; any other length makes fieldCtrl log an error and
		// return null.
		if (dat.length <= 1 || dat.length >= 5) {
			return null;
		}
		
		byte[] cmdDat = null;
		// A 2-byte value gets a leading ASCII '0' so the number is always at least three
		// characters. For example, "50" becomes "050", giving a 12-byte frame. A 4-byte value
		// gives a 13-byte frame.
		if (dat.length == 2) {
			cmdDat = new byte[] { (byte)'M', (byte)'N', (byte)'C', (byte)'H', (byte)'G', (byte)'C', (byte)'0', dat[0], dat[1], 0x00, 0x00, 0x0d };
		} else if (dat.length == 3) {
			cmdDat = new byte[] { (byte)'M', (byte)'N', (byte)'C', (byte)'H', (byte)'G', (byte)'C', dat[0], dat[1], dat[2], 0x00, 0x00, 0x0d };
		} else {
			cmdDat = new byte[] { (byte)'M', (byte)'N', (byte)'C', (byte)'H', (byte)'G', (byte)'C', dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0x0d };
		}
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_ac_charging_current(String pn, byte devAddr, String id, byte[] dat) {
		if (dat.length <= 1 || dat.length >= 5) {
			return null;
		}
		
		byte[] cmdDat = null;
		// Same padding and length rules as the max charging current builder; only the six-letter
		// prefix differs.
		if (dat.length == 2) {
			cmdDat = new byte[] { (byte)'M', (byte)'U', (byte)'C', (byte)'H', (byte)'G', (byte)'C', (byte)'0', dat[0], dat[1], 0x00, 0x00, 0x0d };
		} else if (dat.length == 3) {
			cmdDat = new byte[] { (byte)'M', (byte)'U', (byte)'C', (byte)'H', (byte)'G', (byte)'C', dat[0], dat[1], dat[2], 0x00, 0x00, 0x0d };
		} else {
			cmdDat = new byte[] { (byte)'M', (byte)'U', (byte)'C', (byte)'H', (byte)'G', (byte)'C', dat[0], dat[1], dat[2], dat[3], 0x00, 0x00, 0x0d };
		}
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_battery_cut_off_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// Accepts only 2, 3 or 4 value bytes; any other length returns null.
		if (dat.length <= 1 || dat.length >= 5) {
			return null;
		}
		
		byte[] cmdDat = null;
		// For 2 or 3 bytes, only the first two are kept and ".0" is appended. For example, "48"
		// becomes "48.0". Either way the value part is always four bytes, so the frame is always
		// 11 bytes.
		if (dat.length == 2 || dat.length == 3) {
			byte[] temp = new byte[] { dat[0], dat[1], '.', '0' };
			cmdDat = new byte[] {
					(byte)'P', (byte)'S', (byte)'D', (byte)'V',
					temp[0], temp[1], temp[2], temp[3],
					0x00, 0x00, 0x0d
			};
		} else if (dat.length == 4) {
			// A 4-byte value is copied as is, so it must already be in the four-character form,
			// such as "54.0".
			cmdDat = new byte[] {
					(byte)'P', (byte)'S', (byte)'D', (byte)'V',
					dat[0], dat[1], dat[2], dat[3],
					0x00, 0x00, 0x0d
			};
		} else {
			return null;
		}
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// Same length rules and ".0" padding as the cut-off voltage builder, with a different
		// four-letter prefix.
		if (dat.length <= 1 || dat.length >= 5) {
			return null;
		}
		
		byte[] cmdDat = null;
		if (dat.length == 2 || dat.length == 3) {
			byte[] temp = new byte[] { dat[0], dat[1], '.', '0' };
			cmdDat = new byte[] {
					(byte)'P', (byte)'C', (byte)'V', (byte)'V',
					temp[0], temp[1], temp[2], temp[3],
					0x00, 0x00, 0x0d
			};
		} else if (dat.length == 4) {
			cmdDat = new byte[] {
					(byte)'P', (byte)'C', (byte)'V', (byte)'V',
					dat[0], dat[1], dat[2], dat[3],
					0x00, 0x00, 0x0d
			};
		} else {
			return null;
		}
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devAddr, String id, byte[] dat) {
		// Same length rules and ".0" padding as the cut-off voltage builder, with a different
		// four-letter prefix.
		if (dat.length <= 1 || dat.length >= 5) {
			return null;
		}
		
		byte[] cmdDat = null;
		if (dat.length == 2 || dat.length == 3) {
			byte[] temp = new byte[] { dat[0], dat[1], '.', '0' };
			cmdDat = new byte[] {
					(byte)'P', (byte)'B', (byte)'F', (byte)'T',
					temp[0], temp[1], temp[2], temp[3],
					0x00, 0x00, 0x0d
			};
		} else if (dat.length == 4) {
			cmdDat = new byte[] {
					(byte)'P', (byte)'B', (byte)'F', (byte)'T',
					dat[0], dat[1], dat[2], dat[3],
					0x00, 0x00, 0x0d
			};
		} else {
			return null;
		}
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] ctrl_bat_restore_default_settings(String pn, byte devAddr, String id, byte[] dat) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String id) {
		byte[] cmdDat = null;
		if ("bse_output_source_priority".equals(id)) {
			cmdDat = read_bse_output_source_priority(pn, devAddr, id);
		} else if ("bat_charging_source".equals(id)) {
			cmdDat = read_bat_charging_source(pn, devAddr, id);
		} else if ("bat_battery_type".equals(id)) {
			cmdDat = read_bat_battery_type(pn, devAddr, id);
		} else if ("gd_bse_output_frequency".equals(id)) {
			cmdDat = read_gd_bse_output_frequency(pn, devAddr, id);
		} else if ("bat_max_charging_current".equals(id)) {
			cmdDat = read_bat_max_charging_current(pn, devAddr, id);
		} else if ("bat_ac_charging_current".equals(id)) {
			cmdDat = read_bat_ac_charging_current(pn, devAddr, id);
		} else if ("bat_battery_cut_off_voltage".equals(id)) {
			cmdDat = read_bat_battery_cut_off_voltage(pn, devAddr, id);
		} else if ("bat_charging_bulk_voltage".equals(id)) {
			cmdDat = read_bat_charging_bulk_voltage(pn, devAddr, id);
		} else if ("bat_charging_float_voltage".equals(id)) {
			cmdDat = read_bat_charging_float_voltage(pn, devAddr, id);
		}

		// An id that matches no branch leaves cmdDat null. It is logged without any payload, since
		// a read request has no data argument.
		if (null == cmdDat) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s",
						pn, devAddr, id);
			}
			
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, id);
		}
		return cmdDat;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_charging_source(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_battery_type(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_gd_bse_output_frequency(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_max_charging_current(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_ac_charging_current(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_battery_cut_off_voltage(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devAddr, String id) {
		byte[] cmdDat = {  };
		
		DevUrtu096Asanke_16.fillCrc(cmdDat);
		
		return cmdDat;
	}
	
}
