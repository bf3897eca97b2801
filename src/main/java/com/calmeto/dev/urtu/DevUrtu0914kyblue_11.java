/*
 * Adapts one device model to the shared URTU driver by building and checking its byte commands.
 * Reading the device takes two six-byte poll commands. Each reply segment is accepted only if its
 * length, additive checksum and per-segment parse all pass. format then strips the two-byte prefix
 * and the checksum from both segments and joins them into one 45-byte frame, which parse hands to
 * DevDataUrtu0914kyblue. fieldCtrl and ctrlRead map a field id to a one-byte code and build a
 * nine-byte write or read command; every outgoing command is finished by fillCrc, and checkCrc
 * checks incoming segments with the same sum.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0914kyblue_11 extends DevUrtu {
	public DevUrtu0914kyblue_11() {
	}

	/**
	 * Returns the poll for segment 0 and then segment 1, so the list index matches the fragment
	 * number checked in checkFormat4Segment and the segment order that format expects. Each poll
	 * is 0xAA, an opcode, three zero bytes and a checksum.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();

		// The checksum here is just the opcode: 0x55 + 0 + 0 + 0 = 0x55, so the last byte becomes
		// 0x55.
		byte[] seg0 = new byte[] { (byte) 0xAA, (byte) 0x55, 0, 0, 0, 0 };
		fillCrc(seg0);
		cmds.add(seg0);

		// 0xEE is -18 as a signed byte, and -18 & 0xFF = 0xEE, so the checksum byte again equals
		// the opcode.
		byte[] seg1 = new byte[] { (byte) 0xAA, (byte) 0xEE, 0, 0, 0, 0 };
		fillCrc(seg1);
		cmds.add(seg1);
		return cmds;
	}

	// 检测分片格式是否正确
	@Override
	public boolean checkFormat4Segment(String pn, int fragment, byte[] pdu) {
		// Fragment 0 must be 17 + 3 = 20 bytes and fragment 1 must be 28 + 3 = 31 bytes; any other
		// fragment number is rejected. The length test runs before checkCrc and the payload copy,
		// so a wrong-sized array cannot push the copy out of range.
		if (fragment == 0) {
			if (pdu.length != (SEG0_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX,
							pdu.length);
				return false;
			}
			if (!checkCrc(pdu)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				return false;
			}
			// The payload starts at offset 2, after the two prefix bytes, and leaves out the
			// trailing checksum; a null parse result rejects the segment.
			return parseSeg0(pdu, PREFIX_SUFFIX - 1, SEG0_LEN) != null;
		} else if (fragment == 1) {
			if (pdu.length != (SEG1_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX,
							pdu.length);
				return false;
			}
			if (!checkCrc(pdu)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(pdu));
				return false;
			}
			return parseSeg1(pdu, PREFIX_SUFFIX - 1, SEG1_LEN) != null;
		}else {
			return false;
		}
	}

	// 分片重新组装为完整的数据帧，方便后续统一处理
	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		// Needs at least two segments, with fragment 0 at index 0 and fragment 1 at index 1, each
		// already passed by checkFormat4Segment; shorter arrays make arraycopy throw.
		int len = SEG0_LEN + SEG1_LEN;
		byte[] ret = new byte[len];
		System.arraycopy(segments.get(0), PREFIX_SUFFIX - 1, ret, 0, SEG0_LEN);
		// Segment 1's payload lands at offset 17, so bytes 0-16 come from segment 0 and bytes
		// 17-44 from segment 1.
		System.arraycopy(segments.get(1), PREFIX_SUFFIX - 1, ret, SEG0_LEN, SEG1_LEN);
		return ret;
	}

	// 解析设备日志采集的数据
	@Override
	public DevData parse(byte[] frame) {
		// Only a 45-byte frame as built by format is accepted; any other length, or a failed
		// segment parse, yields null.
		if (frame.length != (SEG0_LEN + SEG1_LEN)) {
			return null;
		}
		DevDataUrtu0914kyblue dat = new DevDataUrtu0914kyblue(this, frame);
		// 分段解析
		if (!dat.parseUrtuSegments(frame)) {
			return null;
		}
		return dat;
	}

	/**
	 * Offset PREFIX_SUFFIX - 1 = 2 is where a segment's payload begins, and a full segment is its
	 * payload length plus 3.
	 */
	private static final int PREFIX_SUFFIX = 3; // 前缀固定2字节+末尾1字节crc校验，截取时需要跳过或丢弃

	/**
	 * Copies len bytes starting at offset into a new array and hands it to parseUrtuSegment with
	 * segment index 0; the copy throws if offset + len runs past the end of pdu.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(pdu, offset, seg, 0, len);
		// Because seg is allocated with exactly len bytes, this only rejects a len argument other
		// than SEG0_LEN.
		if (seg.length != SEG0_LEN) {
			return null;
		}
		return parseUrtuSegment(0, seg);
	}

	/**
	 * Works like parseSeg0, but for segment index 1 and SEG1_LEN.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(pdu, offset, seg, 0, len);
		if (seg.length != SEG1_LEN) {
			return null;
		}
		return parseUrtuSegment(1, seg);
	}

	// --------------------------- 以下为通用设备处理 -------------------------------- //
	private static final int SEG0_LEN = 17; // 固定值，用于划分数据帧

	private static final int SEG1_LEN = 28; // 固定值，用于划分数据帧

	@Override
	public int getheadVal() {
		return 2;
	}

	@Override
	public int getCrcVal() {
		return 3;
	}

	/**
	 * Overwrites the last byte of pdu with the low 8 bits of the sum of every byte between the
	 * first and the last; pdu needs at least two bytes. Being static, it finishes every command
	 * this class builds.
	 */
	public static final void fillCrc(byte[] pdu) {
		int crc = 0;
		for (int i = 1; i < pdu.length - 1; ++i) {
			crc += pdu[i];
		}
		// Masking keeps only the low byte, so a sum past 255 wraps around: for example 0xCA + 1 +
		// 0x01 + 0x2C = 248 gives 0xF8.
		pdu[pdu.length - 1] = (byte) (crc & 0xFF);
	}

	// 检测crc：跳过首字节0xAA，累加其余字节（不含末尾crc字节）
	public final boolean checkCrc(byte[] pdu) {
		int crc = 0;
		for (int i = 1; i < pdu.length - 1; ++i) {
			crc += pdu[i];
		}
		// Both sides are compared as signed bytes, so masking and then casting still matches when
		// bytes above 0x7F have made the int sum negative.
		return pdu[pdu.length - 1] == (byte) (crc & 0xFF);
	}

	// *************************** ctrl/read 处理部分 ********************************//

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] value) {
		// Matches id exactly and case-sensitively. An id with no branch leaves ret null, which is
		// logged as an error and returned as null. value must hold at least four bytes for every
		// supported id.
		byte[] ret = null;
		if ("charging_bulk_voltage".equals(id)) {
			ret = ctrl_bat_charging_bulk_voltage(pn, devaddr, id, value);
		} else if ("charging_float_voltage".equals(id)) {
			ret = ctrl_bat_charging_float_voltage(pn, devaddr, id, value);
		} else if ("battery_discharge_current".equals(id)) {
			ret = ctrl_bt_battery_discharge_current(pn, devaddr, id, value);
		} else if ("battery_type".equals(id)) {
			ret = ctrl_bat_battery_type(pn, devaddr, id, value);
		} else if ("invvolt".equals(id)) {
			ret = ctrl_sy_invvolt(pn, devaddr, id, value);
		} else if ("grid_frequency".equals(id)) {
			ret = ctrl_bt_grid_frequency(pn, devaddr, id, value);
		} else if ("grid_voltage".equals(id)) {
			ret = ctrl_bt_grid_voltage(pn, devaddr, id, value);
		} else if ("voltage".equals(id)) {
			ret = ctrl_bt_voltage(pn, devaddr, id, value);
		} else if ("input_voltage".equals(id)) {
			ret = ctrl_gd_bse_input_voltage(pn, devaddr, id, value);
		} else if ("output_source_priority".equals(id)) {
			ret = ctrl_bse_output_source_priority(pn, devaddr, id, value);
		}
		if (null == ret) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			}
			return null;
		}
		// The debug line logs the caller's value bytes, not the command that was built.
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
		}
		return ret;
	}

	private byte[] ctrl_bat_charging_bulk_voltage(String pn, byte devaddr, String id, byte[] vals) {
		// Write command layout: 0xAA, 0xCA, field code, four value bytes, a zero byte, and a final
		// zero that fillCrc overwrites with the checksum. Only the field code differs between the
		// write builders, and each code matches its read builder.
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 1, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bat_charging_float_voltage(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 2, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bt_battery_discharge_current(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 4, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bat_battery_type(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 8, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_sy_invvolt(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 16, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bt_grid_frequency(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 19, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bt_grid_voltage(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 21, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bt_voltage(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 26, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_gd_bse_input_voltage(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 27, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] ctrl_bse_output_source_priority(String pn, byte devaddr, String id, byte[] vals) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCA, 28, vals[0], vals[1], vals[2], vals[3], 0, 0};
		fillCrc(result);
		return result;
	}

	/**
	 * Uses the same id-to-code table as fieldCtrl but builds read commands; unknown ids return
	 * null after an error log.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] ret = null;
		if ("charging_bulk_voltage".equals(id)) {
			ret = read_bat_charging_bulk_voltage(pn, devaddr, id);
		} else if ("charging_float_voltage".equals(id)) {
			ret = read_bat_charging_float_voltage(pn, devaddr, id);
		} else if ("battery_discharge_current".equals(id)) {
			ret = read_bt_battery_discharge_current(pn, devaddr, id);
		} else if ("battery_type".equals(id)) {
			ret = read_bat_battery_type(pn, devaddr, id);
		} else if ("invvolt".equals(id)) {
			ret = read_sy_invvolt(pn, devaddr, id);
		} else if ("grid_frequency".equals(id)) {
			ret = read_bt_grid_frequency(pn, devaddr, id);
		} else if ("grid_voltage".equals(id)) {
			ret = read_bt_grid_voltage(pn, devaddr, id);
		} else if ("voltage".equals(id)) {
			ret = read_bt_voltage(pn, devaddr, id);
		} else if ("input_voltage".equals(id)) {
			ret = read_gd_bse_input_voltage(pn, devaddr, id);
		} else if ("output_source_priority".equals(id)) {
			ret = read_bse_output_source_priority(pn, devaddr, id);
		}
		if (null == ret) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		}
		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
		}
		return ret;
	}

	private byte[] read_bat_charging_bulk_voltage(String pn, byte devaddr, String id) {
		// Read command layout: 0xAA, 0xCB, field code, five zero bytes and the checksum; for code
		// 1 the checksum is 0xCB + 1 = 0xCC.
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 1, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bat_charging_float_voltage(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 2, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bt_battery_discharge_current(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 4, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bat_battery_type(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 8, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_sy_invvolt(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 16, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bt_grid_frequency(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 19, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bt_grid_voltage(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 21, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bt_voltage(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 26, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_gd_bse_input_voltage(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 27, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		byte[] result =  new byte[] { (byte)0xAA, (byte)0xCB, 28, 0, 0, 0, 0, 0, 0};
		fillCrc(result);
		return result;
	}

}
