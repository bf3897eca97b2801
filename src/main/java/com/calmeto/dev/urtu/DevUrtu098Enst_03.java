/*
 * Turns one device type's replies into a DevData and builds its read and write commands.
 * datFetchCmds returns four polling commands, and checkFormat4Segment then checks each reply by
 * its index. Replies 0 and 1 are checked by length and checksum; replies 2 and 3 by length only.
 * format joins the four payloads into one 116-byte block, and parse hands that block to
 * DevDataUrtu098E. fieldCtrl and ctrlRead map each field name to a builder: either a 21-byte frame
 * starting 5A A5 with a one-byte sum, or a frame ending in 0x0D.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098Enst_03 extends DevUrtu {
	/**
	 * Payload sizes of the four reply segments, in index order; together they give 18 + 18 + 35 +
	 * 45 = 116, the exact length parse accepts.
	 */
	private final static int SEG0_LEN = 18;
	private final static int SEG1_LEN = 18;
	private final static int SEG2_LEN = 35;
	private final static int SEG3_LEN = 45;
	/**
	 * Framing overhead of segments 0 and 1: two header bytes before the payload and one checksum
	 * byte after it, so each of those replies is 18 + 3 = 21 bytes.
	 */
	private final static int PREFIX_SUFFIX = 0x03;


	/**
	 * Returns the polling commands in a fixed order: two 21-byte checksummed frames that differ
	 * only in byte 3 (0x02, then 0x00), followed by two 3-byte frames. A new list and new arrays
	 * are built on every call, so a caller may change them.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		byte[] cmd = null;
		byte[] cmd_cfg = null;

		// Byte 2 takes the device address, so the checksum must be filled afterwards. With devaddr
		// 0x01, bytes 2..19 sum to 0x01 + 0x02 = 0x03, which goes into byte 20.
		cmd = Net.hex2bytesSpace("5A A5 01 02 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		cmd[2] = devaddr;
		fillCrc(cmd);

		// Same frame with byte 3 set to 0x00; with devaddr 0x01 its checksum byte is 0x01.
		cmd_cfg = Net.hex2bytesSpace("5A A5 01 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		cmd_cfg[2] = devaddr;
		fillCrc(cmd_cfg);

		// Neither 3-byte frame carries the device address or a checksum; bse1 has the same bytes
		// that read_bse_output_source_priority returns.
		byte[] bse1 = Net.hex2bytesSpace("4D 50 0D");
		byte[] bse2 = new byte[]{0x51, 0x31, 0x0D};

		cmds.add(cmd);
		cmds.add(cmd_cfg);
		cmds.add(bse1);
		cmds.add(bse2);

		return cmds;
	}


	/**
	 * Accepts a reply only if its length matches the index and, for indexes 0 and 1, its checksum
	 * matches. The payload must also parse to a non-null segment value. The parsed value is only
	 * tested for null and then dropped; parse decodes the joined block again later.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int index, byte[] dat) {
		if (index == 0) {
			// Expected layout: header at bytes 0..1, 18 payload bytes at 2..19, checksum at 20, so
			// the length must be exactly 21.
			int segLen = SEG0_LEN + PREFIX_SUFFIX;
			if (dat.length != segLen) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, segLen, dat.length);
				}
				return false;
			}

			// checkCrc sums bytes 2..length-2, which is exactly the 18-byte payload later copied
			// by parseSeg0.
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			UrtuSegmentVal sv = parseSeg0(dat, 2, SEG0_LEN);
			if (sv == null) {
				return false;
			}
		}else if (index == 1) {
			int segLen = SEG1_LEN + PREFIX_SUFFIX;
			if (dat.length != segLen) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, segLen, dat.length);
				}
				return false;
			}

			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			UrtuSegmentVal sv = parseSeg1(dat, 2, SEG1_LEN);
			if (sv == null) {
				return false;
			}
		}else if (index == 2) {
			// The length test accepts only 37 bytes. The 35 payload bytes are taken from offsets
			// 1..35, so bytes 0 and 36 are skipped. No checksum is checked for this segment.
			int segLen = SEG2_LEN + 1;
			if (dat.length != segLen + 1) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, segLen , dat.length);
				}
				return false;
			}
			UrtuSegmentVal sv = parseSeg2(dat, 1, SEG2_LEN);
			if (sv == null) {
				return false;
			}
		}
		else if (index == 3) {
			// Index 3 must be exactly 45 + 2 = 47 bytes, with the payload at offsets 1..45 and no
			// checksum check.
			int segLen = SEG3_LEN + 2;
			if (dat.length != segLen) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, 36 , dat.length);
				}
				return false;
			}
			UrtuSegmentVal sv = parseSeg3(dat, 1, SEG3_LEN);
			if (sv == null) {
				return false;
			}
		}
		else {
			// Any index outside 0..3 is rejected.
			return false;
		}

		return true;
	}

	/**
	 * Concatenates the payloads of segments 0..3, taken from list positions 0..3 in that order,
	 * dropping their framing bytes. It assumes each segment already passed checkFormat4Segment for
	 * its index; a shorter array can make arraycopy throw.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cfgSegments) {
		// With validated segments, 21 + 21 + 37 + 45 - 8 = 116, which equals the sum of the four
		// payload lengths and the length parse requires.
		int len = cfgSegments.get(0).length + cfgSegments.get(1).length+cfgSegments.get(2).length +SEG3_LEN -  2 * 4;
		byte[] cfg = new byte[len];
		int pos = 0;

		// Payload positions in the result: segment 0 at 0..17, segment 1 at 18..35, segment 2 at
		// 36..70, segment 3 at 71..115.
		System.arraycopy(cfgSegments.get(0), 2, cfg, pos, SEG0_LEN);
		pos += SEG0_LEN;
		System.arraycopy(cfgSegments.get(1), 2, cfg, pos, SEG1_LEN);
		pos += SEG1_LEN;

		System.arraycopy(cfgSegments.get(2), 1, cfg, pos, SEG2_LEN);
		pos += SEG2_LEN;

		System.arraycopy(cfgSegments.get(3), 1, cfg, pos, SEG3_LEN);

		return cfg;
	}

	/**
	 * Accepts only the 116-byte block built by format; any other length gives null without
	 * creating a data object.
	 */
	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN) {
			return null;
		}

		DevDataUrtu098E d = new DevDataUrtu098E(this, dat);

		// The data object is returned only when its own segment decoding reports success;
		// otherwise the caller gets null.
		boolean succ = d.parseUrtuSegments(dat);
		
		return succ ? d : null;
	}

	/**
	 * Each parseSegN copies segLen bytes starting at offset, then hands them to the inherited
	 * parseUrtuSegment with its segment index. The caller must have checked the array length
	 * first, because the copy runs before the segLen test.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int segLen) {
		byte[] segDat = new byte[segLen];
		System.arraycopy(dat, offset, segDat, 0, segLen);

		// Callers in this class always pass the matching constant, so this branch returns null
		// only for other arguments.
		if (segLen != SEG0_LEN) {
			return null;
		}

		return parseUrtuSegment(0, segDat);
	}

	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int segLen) {
		byte[] segDat = new byte[segLen];
		System.arraycopy(dat, offset, segDat, 0, segLen);

		if (segLen == SEG1_LEN) {
			return parseUrtuSegment(1, segDat);
		}
		return null;
	}

	private final UrtuSegmentVal parseSeg2(byte[] dat, int offset, int segLen) {
		byte[] segDat = new byte[segLen];
		System.arraycopy(dat, offset, segDat, 0, segLen);

		if (segLen == SEG2_LEN) {
			return parseUrtuSegment(2, segDat);
		}
		return null;
	}

	private final UrtuSegmentVal parseSeg3(byte[] dat, int offset, int segLen) {
		byte[] segDat = new byte[segLen];
		System.arraycopy(dat, offset, segDat, 0, segLen);

		if (segLen == SEG3_LEN) {
			return parseUrtuSegment(3, segDat);
		}
		return null;
	}

	// sum of the bytes after the 2-byte header, low byte goes into the last position
	public final static void fillCrc(byte[] cmd) {
		// Bytes are added as signed values; masking with 0xFF still gives the low byte of the
		// unsigned sum, because the two sums differ only by multiples of 256.
		int check = 0;

		for (int i = 2; i < cmd.length - 1; ++i)
		{
			check += cmd[i];
		}
		check = check & 0xFF;
		// The last byte is overwritten, so whatever the template held there does not matter.
		cmd[cmd.length - 1] = (byte) check;
	}


	/**
	 * Recomputes the fillCrc sum over bytes 2..length-2 and compares it with the last byte. A
	 * buffer whose last byte was produced by fillCrc therefore always passes.
	 */
	public final boolean checkCrc(byte[] buf) {
		int check = 0;
		for (int i = 2; i < buf.length - 1; ++i) {
			check += buf[i];
		}
		check = check & 0xFF;

		return buf[buf.length - 1] == (byte) check;
	}

	/**
	 * Maps a field name to a command builder; dat is the caller's raw value bytes. Each bse_crtu
	 * field listed goes to the 75-byte 0x57 frame. Each sy_ field goes to a 21-byte 5A A5 frame.
	 * Any other name is logged and returns null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] dat) {
		byte[] cmd = null;

		// Only the numbers listed here are handled; names such as bse_crtu_20 or bse_crtu_24 reach
		// the unsupported branch.
		if ("bse_crtu_1".equals(field)) {
			cmd = ctrl_bse_output_source_priority(pn, devaddr, field, dat);
		} else if ("bse_crtu_2".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_3".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_4".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_5".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_6".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_7".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_8".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_9".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_10".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_11".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_12".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_13".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_14".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_15".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_16".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_17".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_18".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		} else if ("bse_crtu_19".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("bse_crtu_21".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("bse_crtu_22".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("bse_crtu_23".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("bse_crtu_25".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("bse_crtu_35".equals(field)) {
			cmd = ctrl_bse_output_source_priority( pn, devaddr, field, dat);
		}else if ("sy_current".equals(field)) {
			cmd = ctrl_sy_current( pn, devaddr, field, dat);
		}else if ("sy_battery_type".equals(field)) {
			cmd = ctrl_sy_batt_type( pn, devaddr, field, dat);
		}else if ("sy_charging_voltage".equals(field)) {
			cmd = ctrl_sy_charging_voltage( pn, devaddr, field, dat);
		}else if ("sy_maxcharging_voltage".equals(field)) {
			cmd = ctrl_sy_maxcharging_voltage( pn, devaddr, field, dat);
		}else if ("sy_lamp_current".equals(field)) {
			cmd = ctrl_sy_lamp_current( pn, devaddr, field, dat);
		}else if ("sy_protection_value".equals(field)) {
			cmd = ctrl_sy_protection_value( pn, devaddr, field, dat);
		}else if ("sy_lamp_recovery_value".equals(field)) {
			cmd = ctrl_recovery_value( pn, devaddr, field, dat);
		}else if ("sy_estart_cleared".equals(field)) {
			cmd = ctrl_sy_estart_cleared( pn, devaddr, field, dat);
		}
		else if ("sy_street_lamp".equals(field)) {
			cmd = ctrl_sy_street_lamp( pn, devaddr, field, dat);
		}
			else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(dat));
			}
			return null;
		}

		// A builder that returns null is reported with the same message as an unknown field.
		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(dat));
			}

			return null;			
		}

		// The debug line prints the input bytes, not the built command.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, field, Net.byte2HexStrSpace(dat));
		}
		return cmd;
	}

	/**
	 * Frame layout: 5A A5, then 0x01 at byte 2 whatever devaddr is, then 0x01 at byte 3.
	 * dat[0..15] fill bytes 4..19 and the checksum goes to byte 20. dat shorter than 16 bytes
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_sy_lamp_current(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		// Example: with dat all zero, bytes 2..19 sum to 0x01 + 0x01 = 0x02, so byte 20 becomes
		// 0x02.
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same 21-byte layout and 16-byte minimum for dat as ctrl_sy_lamp_current.
	 */
	private byte[] ctrl_sy_current(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};
		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Same frame layout as the other sy_ builders.
	 */
	private byte[] ctrl_sy_batt_type(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_sy_charging_voltage(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_sy_maxcharging_voltage(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_sy_protection_value(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	/**
	 * Selected by the field name sy_lamp_recovery_value; it builds the same frame as the other sy_
	 * builders.
	 */
	private byte[] ctrl_recovery_value(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	private byte[] ctrl_sy_estart_cleared(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}
	/**
	 * Same frame layout as the other sy_ builders.
	 */
	private byte[] ctrl_sy_street_lamp(String pn, byte devaddr, String field,byte dat[]){
		final byte cmd[] = {
				0x5a, (byte) 0xa5, 0x01, 0x01,
				dat[0], dat[1],
				dat[2], dat[3],
				dat[4], dat[5],
				dat[6], dat[7],
				dat[8], dat[9],
				dat[10], dat[11],
				dat[12], dat[13],
				dat[14], dat[15],
				(byte) 0x00

		};

		fillCrc(cmd);
		return cmd;
	}

	/**
	 * dat must hold at least 72 bytes. Each byte appears once in the output, so the frame is
	 * 1 + 72 + 2 = 75 bytes. The byte before the trailing 0x0D receives the checksum.
	 */
	private byte[]  ctrl_bse_output_source_priority(String pn, byte devaddr, String field,byte dat[]){
		// Index 0 holds 0x57 and dat[k] lands at index k+1. Index 73 is a zero slot for the
		// checksum and index 74 is 0x0D.
		byte cmd[] = new byte[] {
				0x57,
				dat[0], dat[1], dat[2], dat[3],
				dat[4], dat[5], dat[6], dat[7],
				dat[8], dat[9], dat[10], dat[11],
				dat[12], dat[13], dat[14], dat[15],
				dat[16], dat[17], dat[18], dat[19],
				dat[20], dat[21], dat[22], dat[23],
				dat[24], dat[25], dat[26], dat[27],
				dat[28], dat[29], dat[30], dat[31],
				dat[32], dat[33], dat[34], dat[35],
				dat[36], dat[37], dat[38], dat[39],
				dat[40], dat[41], dat[42], dat[43],
				dat[44], dat[45], dat[46], dat[47],
				dat[48], dat[49], dat[50], dat[51],
				dat[52], dat[53], dat[54], dat[55],
				dat[56], dat[57], dat[58], dat[59],
				dat[60], dat[61], dat[62], dat[63],
				dat[64], dat[65], dat[66], dat[67],
				dat[68], dat[69], dat[70], dat[71],
				0x00,
				0x0D
		};

		// The checksum is filled after the array is built, because it reads the copied data bytes.
		fill2Crc(cmd);
		return cmd;
	}

	// sums every second byte starting at index 2, result goes just before the trailing CR
	private static void fill2Crc(byte[] cmd) {
		// The loop visits indexes 2, 4, ..., 72, that is 36 bytes, which are dat[1], dat[3], ...,
		// dat[71]. Index 0 and the odd indexes are not summed.
		int check = 0;

		for (int i = 2; i < cmd.length - 2; i+=2)
		{
			check += Net.byte2int(cmd[i]);
		}
		// The sum is reduced modulo 256; for example, a sum of 300 stores 44.
		check = check % 256;
		cmd[cmd.length - 2] = (byte) check;
	}

	/**
	 * Uses the same field names as fieldCtrl. A bse_crtu field returns a fixed 3-byte request and
	 * an sy_ field returns the 21-byte frame with byte 3 = 0x02. Unknown names are logged and
	 * return null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String field) {
		byte[] cmd = null;

		if ("bse_crtu_1".equals(field)) {
			cmd = read_bse_output_source_priority(pn, devaddr, field);
		} else if ("bse_crtu_2".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_3".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_4".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_5".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_6".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_7".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_8".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_9".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_10".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_11".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_12".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_13".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_14".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_15".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_16".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_17".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_18".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		} else if ("bse_crtu_19".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("bse_crtu_21".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("bse_crtu_22".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("bse_crtu_23".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("bse_crtu_25".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("bse_crtu_35".equals(field)) {
			cmd = read_bse_output_source_priority( pn, devaddr, field);
		}else if ("sy_current".equals(field)) {
			// Every sy_ field produces the same request, so the reply does not depend on which sy_
			// field was asked for.
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_battery_type".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_charging_voltage".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_maxcharging_voltage".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_lamp_current".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_protection_value".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_lamp_recovery_value".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_estart_cleared".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}else if ("sy_street_lamp".equals(field)) {
			cmd = read_sy_parameter( pn, devaddr, field);
		}

		else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}
			return null;
		}

		if (cmd == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
			}

			return null;			
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, field);
		}
		return cmd;
	}
	/**
	 * Like datFetchCmds, devaddr is written into byte 2.
	 */
	private byte[] read_sy_parameter(String pn, byte devaddr, String field) {
		// Byte 3 is 0x02, the same value as the first polling command.
		byte cmd[] = Net.hex2bytesSpace("5A A5 01 02 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00");
		cmd[2] = devaddr;
		fillCrc(cmd);

		return cmd;
	}

	/**
	 * Ignores all its arguments and builds a new 3-byte array on each call, so callers can change
	 * the result without affecting later calls.
	 */
	private byte[] read_bse_output_source_priority( String pn, byte devaddr, String field) {
		byte cmd[] = new byte[] {
				0x4D, 0x50,
				0x0D
		};

		return cmd;
	}

}
