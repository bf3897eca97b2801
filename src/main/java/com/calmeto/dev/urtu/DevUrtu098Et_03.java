/*
 * Builds the request frames for one URTU device model, checks each reply segment, joins them into
 * a 100-byte record and parses that record. Replies come back as three segments.
 * checkFormat4Segment checks each one by its length and by the inherited parseUrtuSegment. format
 * then joins the three checked segments, and parse accepts only that 100-byte result. fieldCtrl
 * and ctrlRead turn a field id into a write frame or a read frame. The class keeps no state beyond
 * its length constants.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu098Et_03 extends DevUrtu {
	/**
	 * The payload sizes of the three segments add up to 35+45+20=100, the record length that parse
	 * demands; format uses them as offsets 0, 35 and 80.
	 */
	private final static int SEG0_LEN = 35;
	private final static int SEG1_LEN = 45;
	private final static int SEG2_LEN = 20;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		// Builds three 4-byte frames in a fixed order; each carries the device address in its
		// third byte and ends with 0x0d.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] cmd00 = new byte[] { 0x4d, 0x50, devAddr, 0x0d };
		byte[] cmd01 = new byte[] { 'Q', '1', devAddr, 0x0d };
		byte[] cmd02 = new byte[] { 0x4d, 0x44, devAddr, 0x0d };// MD
		cmds.add(cmd00);
		cmds.add(cmd01);
		cmds.add(cmd02);
		return cmds;
	}

	/**
	 * 判断配置数据格式
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] data) {
		// Every expected reply length comes from this base: segment 0 must be 37 bytes, segment 1
		// must be 47 and segment 2 must be 24.
		Integer len = 36;
		if (0 == segIndex) {
			// The logged "need" value is the base 36, not the computed length, so it will not
			// match the number the test uses.
			if (data.length != len + 1) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, len, data.length);
				}
				return false;
			}

			// Segment 0 skips its first byte and reads bytes 1..35, so its last byte is never
			// passed to the parser.
			if (parseSeg0(data, 1, SEG0_LEN) == null) {
				return false;
			}
		} else if (1 == segIndex) {
			if (data.length != len + 10 + 1) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, len, data.length);
				}
				return false;
			}

			// Segment 1 skips the first byte and parses bytes 1..45; as in segment 0, the last
			// byte is not parsed.
			if (parseSeg1(data, 1, SEG1_LEN) == null) {
				return false;
			}
		} else if (2 == segIndex) {
			if (data.length != len - 13 + 1) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, len, data.length);
				}
				return false;
			}
			// Unlike the other two segments, segment 2 is read from offset 0: bytes 0..19 are
			// parsed and the last four of its 24 bytes are ignored.
			if (parseSeg2(data, 0, SEG2_LEN) == null) {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * 组装配置数据
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// The size is 37+47+24-8 = 100, because each of the first two segments drops 2 bytes and
		// the third drops 4. This only works if each segment already passed checkFormat4Segment; a
		// shorter segment makes the array copies throw.
		byte[] dat = new byte[segments.get(0).length + segments.get(1).length + segments.get(2).length - 4 - 4];
		System.arraycopy(segments.get(0), 1, dat, 0, 35);
		System.arraycopy(segments.get(1), 1, dat, 35, 45);
		// The offsets 0, 35 and 80 match where each segment's payload ends up, and they must stay
		// in line with the SEG*_LEN constants.
		System.arraycopy(segments.get(2), 0, dat, 80, 20);
		return dat;
	}

	/**
	 * 解析数据
	 */
	@Override
	public DevData parse(byte[] data) {
		// Any length other than the 100 bytes that format produces is rejected with null, before
		// DevDataUrtu098E is built.
		if (data.length != 100) {
			return null;
		}
		DevDataUrtu098E result = new DevDataUrtu098E(this, data);
		// If segment parsing fails, the half-filled result object is thrown away and null is
		// returned.
		boolean res = result.parseUrtuSegments(data);
		if (res) {
			return result;
		}
		return null;
	}

	/**
	 * 解析原始数据
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int start, int len) {
		// The copy happens before the length check, so start+len must fit inside data; if it does
		// not, arraycopy throws instead of returning null.
		byte[] dat = new byte[len];
		System.arraycopy(data, start, dat, 0, len);
		if (len != SEG0_LEN) {
			return null;
		}
		return parseUrtuSegment(0, dat);
	}

	/**
	 * 解析原始数据
	 */
	private final UrtuSegmentVal parseSeg1(byte[] data, int start, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, start, dat, 0, len);
		if (len != SEG1_LEN) {
			return null;
		}
		return parseUrtuSegment(1, dat);
	}

	/**
	 * 解析原始数据
	 */
	private final UrtuSegmentVal parseSeg2(byte[] data, int start, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(data, start, dat, 0, len);
		if (len != SEG2_LEN) {
			return null;
		}
		return parseUrtuSegment(2, dat);
	}

	/**
	 * 校验同步接口数据
	 */
	public final boolean checkCrc(byte[] data) {
		int sum = 0;
		// Bytes 0 and 1 and the last byte are left out of the sum. Signed byte values do not
		// change the low 8 bits, so the result matches an unsigned sum modulo 256.
		for (int i = 2; i < data.length - 1; i++) {
			sum += data[i];
		}
		// Example: a body of 0x10, 0x20, 0x30 sums to 0x60, so the frame passes only if its last
		// byte is 0x60. An empty array makes data.length-1 equal -1, and this index throws.
		if (data[data.length - 1] == (byte) (sum & 0xFF)) {
			return true;
		}
		return false;
	}

	/**
	 * 下发命令
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String fieldId, byte[] cmd) {
		byte[] result = null;

		// Ids bse_crtu_1 to 19, 21, 22, 23, 25 and 35 all build the same 72-byte write frame, so
		// the id only decides whether a frame is built.
		if ("bse_crtu_1".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_2".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_3".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_4".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_5".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_6".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_7".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_8".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_9".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_10".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_11".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_12".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_13".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_14".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_15".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_16".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_17".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_18".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_19".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_21".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_22".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_23".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_25".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("bse_crtu_35".equals(fieldId)) {
			result = ctrl_bse_output_source_priority(pn, devAddr, fieldId, cmd);
		} else if ("control_inverter_startup".equals(fieldId)) {
			result = ctrl_control_inverter_startup(pn, devAddr, fieldId, cmd);
		}

		// A null result covers both an id that is not listed and a builder that returned nothing,
		// and the error log is the same for both.
		if (result == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId,
						Net.byte2HexStrSpace(cmd));
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(cmd));
		}
		return result;
	}

	private byte[] ctrl_control_inverter_startup(String pn, byte devAddr, String fieldId, byte[] cmd) {
		byte[] onFrame = Net.hex2bytesSpace("53 4F 4E 00 0D 0A");
		byte[] offFrame = Net.hex2bytesSpace("53 4F 46 46 00 0D 0A");
		// Only a cmd whose hex rendering is exactly "0" picks the first template; every other
		// value, including an empty one, falls through to the second.
		if ("0".equals(Net.byte2HexStr(cmd))) {
			// The device address replaces the 00 byte in the template: index 3 in the 6-byte frame
			// and index 4 in the 7-byte frame below.
			onFrame[3] = devAddr;
			return onFrame ;
		}
		offFrame[4] = devAddr;
		return offFrame ;
	}
	
	private byte[] ctrl_bse_output_source_priority(String pn, byte devAddr, String fieldId, byte[] cmd) {
		// The frame is 76 bytes: 'W', the address, cmd[0..71], a checksum placeholder and 0x0D.
		// cmd must hold at least 72 bytes or this throws; any bytes after that are ignored.
		byte[] frame = new byte[] { 'W', devAddr,
				cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], cmd[7], cmd[8], cmd[9],
				cmd[10], cmd[11], cmd[12], cmd[13], cmd[14], cmd[15], cmd[16], cmd[17], cmd[18], cmd[19],
				cmd[20], cmd[21], cmd[22], cmd[23], cmd[24], cmd[25], cmd[26], cmd[27], cmd[28], cmd[29],
				cmd[30], cmd[31], cmd[32], cmd[33], cmd[34], cmd[35], cmd[36], cmd[37], cmd[38], cmd[39],
				cmd[40], cmd[41], cmd[42], cmd[43], cmd[44], cmd[45], cmd[46], cmd[47], cmd[48], cmd[49],
				cmd[50], cmd[51], cmd[52], cmd[53], cmd[54], cmd[55], cmd[56], cmd[57], cmd[58], cmd[59],
				cmd[60], cmd[61], cmd[62], cmd[63], cmd[64], cmd[65], cmd[66], cmd[67], cmd[68], cmd[69],
				cmd[70], cmd[71],
				0, 0x0D };

		// The checksum covers only indices 2..73, which are the 72 cmd bytes. It goes into index
		// 74, and the 0x0D terminator is left unchanged.
		fillCrc(frame);
		return frame;
	}

	public static void fillCrc(byte[] frame) {
		int sum = 0;
		// The sum runs from index 2 up to, but not including, the last two bytes. This differs
		// from checkCrc, which counts up to the byte before the last.
		for (int i = 2; i < frame.length - 2; i++) {
			sum += Net.byte2int(frame[i]);
		}
		// Example: if the summed bytes total 0x1A3, the checksum byte is 0xA3. A frame shorter
		// than 5 bytes sums nothing and stores 0, and a frame shorter than 2 bytes throws.
		byte crc = (byte) (sum % 0x100);
		frame[frame.length - 2] = crc;
	}

	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String fieldId) {
		byte[] result = null;

		// These are the same ids as the write path, without control_inverter_startup. Each listed
		// id gets the same read frame, so fieldId never shows up in the bytes.
		if ("bse_crtu_1".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_2".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_3".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_4".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_5".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_6".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_7".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_8".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_9".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_10".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_11".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_12".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_13".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_14".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_15".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_16".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_17".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_18".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_19".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_21".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_22".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_23".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_25".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		} else if ("bse_crtu_35".equals(fieldId)) {
			result = read_bse_output_source_priority(pn, devAddr, fieldId);
		}

		if (result == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, fieldId);
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, fieldId);
		}
		return result;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devAddr, String fieldId) {
		// This frame is the same as the first one datFetchCmds sends, so reading a single field
		// asks for the same data as the first step of the full fetch.
		return new byte[] { 0x4d, 0x50, devAddr, 0x0d };
	}
}
