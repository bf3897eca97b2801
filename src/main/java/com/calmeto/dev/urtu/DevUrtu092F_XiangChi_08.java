/*
 * Describes one device model's data as five fixed-length segments of 31, 21, 87, 49 and 11 payload
 * bytes, and builds its write commands. Frames are checked one segment at a time through
 * parseUrtuSegment. format then joins the five payloads into a 199-byte buffer, which parse
 * accepts only at exactly that length. fieldCtrl and ctrlRead pass every known field id through
 * one shared null check and one shared debug log.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu092F_XiangChi_08 extends DevUrtu {
	/**
	 * The payload lengths are indexed by segment number. They set the frame size checked per
	 * segment, the offsets in format and the 199-byte total that parse accepts.
	 */
	private static final int SEG0_LEN = 31;
	private static final int SEG1_LEN = 21;
	private static final int SEG2_LEN = 87;
	private static final int SEG3_LEN = 49;
	private static final int SEG4_LEN = 11;
	/**
	 * Each frame has 3 bytes before the payload and 2 after. For example, a segment-2 frame must
	 * be 87 + 5 = 92 bytes, and a segment-3 frame 49 + 5 = 54 bytes.
	 */
	private static final int PREFIX_SUFFIX = 5;

	/**
	 * Returns five entries in segment order, each an empty array.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] cmd;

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
	 * Returns true only for segIdx 0 to 4, when the frame length matches payload + PREFIX_SUFFIX
	 * and parseUrtuSegment returns non-null. A mismatched length logs at debug level and returns
	 * false before any copy.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segIdx, byte[] segDat) {
		// segment payload starts at offset 3 of the received frame
		if (segIdx == 0) {
			if (segDat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG0_LEN + PREFIX_SUFFIX, segDat.length);
				}
				return false;
			}
			return null != parseSeg0(segDat, 3, SEG0_LEN);
		} else if (segIdx == 1) {
			if (segDat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG1_LEN + PREFIX_SUFFIX, segDat.length);
				}
				return false;
			}

			return null != parseSeg1(segDat, 3, SEG1_LEN);
		} else if (segIdx == 2) {
			if (segDat.length != SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG2_LEN + PREFIX_SUFFIX, segDat.length);
				}
				return false;
			}

			return null != parseSeg2(segDat, 3, SEG2_LEN);
		} else if (segIdx == 3) {
			if (segDat.length != SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG3_LEN + PREFIX_SUFFIX, segDat.length);
				}
				return false;
			}

			return null != parseSeg3(segDat, 3, SEG3_LEN);
		} else if (segIdx == 4) {
			if (segDat.length != SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,
							SEG4_LEN + PREFIX_SUFFIX, segDat.length);
				}
				return false;
			}

			return null != parseSeg4(segDat, 3, SEG4_LEN);
		}

		// Reached for any segIdx outside 0 to 4.
		return false;
	}

	/**
	 * Copies len bytes from off before testing len, so buf must hold off + len bytes. It returns
	 * null unless len equals this segment's constant. parseSeg1 to parseSeg4 repeat this with
	 * their own index and length.
	 */
	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg0(byte[] buf, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(buf, off, seg, 0, len);
		if (len == SEG0_LEN)
			return parseUrtuSegment(0, seg);

		return null;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg1(byte[] buf, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(buf, off, seg, 0, len);
		if (len == SEG1_LEN)
			return parseUrtuSegment(1, seg);

		return null;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg2(byte[] buf, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(buf, off, seg, 0, len);
		if (len == SEG2_LEN)
			return parseUrtuSegment(2, seg);

		return null;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg3(byte[] buf, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(buf, off, seg, 0, len);
		if (len == SEG3_LEN)
			return parseUrtuSegment(3, seg);

		return null;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg4(byte[] buf, int off, int len) {
		byte[] seg = new byte[len];
		System.arraycopy(buf, off, seg, 0, len);
		if (len == SEG4_LEN)
			return parseUrtuSegment(4, seg);

		return null;
	}

	/**
	 * Segment 0 fills bytes 0 to 30, segment 1 bytes 31 to 51, segment 2 bytes 52 to 138, segment
	 * 3 bytes 139 to 187 and segment 4 bytes 188 to 198. No lengths are checked, so the list must
	 * hold five frames, each with at least 3 + its payload length bytes.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		final int LEN = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN;
		byte[] buf = new byte[LEN];
		byte[] seg;
		int segLen;
		int off = 0;

		seg = segments.get(0);
		segLen = SEG0_LEN;
		System.arraycopy(seg, 3, buf, off, segLen);
		off += segLen;

		seg = segments.get(1);
		segLen = SEG1_LEN;
		System.arraycopy(seg, 3, buf, off, segLen);
		off += segLen;

		seg = segments.get(2);
		segLen = SEG2_LEN;
		System.arraycopy(seg, 3, buf, off, segLen);
		off += segLen;

		seg = segments.get(3);
		segLen = SEG3_LEN;
		System.arraycopy(seg, 3, buf, off, segLen);
		off += segLen;

		seg = segments.get(4);
		segLen = SEG4_LEN;
		System.arraycopy(seg, 3, buf, off, segLen);
		off += segLen;

		return buf;
	}

	/**
	 * Rejects any length other than 31 + 21 + 87 + 49 + 11 = 199 bytes. The wrapped data is
	 * returned only when parseUrtuSegments succeeds.
	 */
	@Override
	public DevData parse(byte[] dat) {
		final int LEN = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN;
		if (dat.length != LEN) {
			return null;
		}

		DevDataUrtu092F_XiangChi oData = new DevDataUrtu092F_XiangChi(this, dat);
		if (oData.parseUrtuSegments(dat)) {
			return oData;
		}

		return null;
	}

	/**
	 * Exactly one builder runs per known id. An unknown id returns null from inside the chain and
	 * never reaches the shared check below.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String fieldId, byte[] value) {
		byte[] cmds;

		if ("operation_priority".equals(fieldId)) {
			cmds = ctrl_operation_priority(pn, devAddr, fieldId, value);
		} else if ("battery_recovers_voltag_output_value".equals(fieldId)) {
			cmds = ctrl_battery_recovers_voltag_output_value(pn, devAddr, fieldId, value);
		} else if ("low_voltage_battery_value".equals(fieldId)) {
			cmds = ctrl_low_voltage_battery_value(pn, devAddr, fieldId, value);
		} else if ("battery_charge_voltage".equals(fieldId)) {
			cmds = ctrl_battery_charge_voltage(pn, devAddr, fieldId, value);
		} else if ("float_voltage_value".equals(fieldId)) {
			cmds = ctrl_float_voltage_value(pn, devAddr, fieldId, value);
		} else if ("bt_std_battery_max_charging_current".equals(fieldId)) {
			cmds = ctrl_bt_std_battery_max_charging_current(pn, devAddr, fieldId, value);
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId,
						Net.byte2HexStrSpace(value));
			}
			return null;
		}

		// All six ids pass through this check and the debug log. The value logged is the caller's
		// input, not the built command.
		if (cmds == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId,
						Net.byte2HexStrSpace(value));
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, fieldId, Net.byte2HexStrSpace(value));
		}
		return cmds;
	}

	/**
	 * Builds a two-byte prefix, value[0], then 0x0d 0x0a. An empty value array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_operation_priority(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x50, 0x53, value[0], 0x0d, 0x0a };
	}

	/**
	 * Requires at least four value bytes; anything after index 3 is ignored.
	 */
	private byte[] ctrl_battery_recovers_voltag_output_value(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x42, 0x48, value[0], value[1], value[2], value[3], 0x0d, 0x0a };
	}

	private byte[] ctrl_low_voltage_battery_value(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x42, 0x4c, value[0], value[1], value[2], value[3], 0x0d, 0x0a };
	}

	/**
	 * Sends two four-byte groups separated by 0x20, after the same prefix bytes 0x42 0x4c that
	 * ctrl_low_voltage_battery_value uses. It needs at least eight value bytes.
	 */
	private byte[] ctrl_battery_charge_voltage(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x42, 0x4c, value[0], value[1], value[2], value[3], 0x20, value[4], value[5],
				value[6], value[7], 0x0d, 0x0a };
	}

	/**
	 * Builds the same bytes as ctrl_battery_charge_voltage for the same value.
	 */
	private byte[] ctrl_float_voltage_value(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x42, 0x4c, value[0], value[1], value[2], value[3], 0x20, value[4], value[5],
				value[6], value[7], 0x0d, 0x0a };
	}

	private byte[] ctrl_bt_std_battery_max_charging_current(String pn, byte devAddr, String fieldId, byte[] value) {
		return new byte[] { 0x42, 0x47, value[0], value[1], value[2], value[3], 0x0d, 0x0a };
	}

	/**
	 * Every known id maps to a builder that returns a non-null empty array, so the null branch
	 * below is reached only if a builder changes. An unknown id returns null after an error log.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String fieldId) {
		byte[] cmds;

		if ("operation_priority".equals(fieldId)) {
			cmds = read_operation_priority(pn, devAddr, fieldId);
		} else if ("battery_recovers_voltag_output_value".equals(fieldId)) {
			cmds = read_battery_recovers_voltag_output_value(pn, devAddr, fieldId);
		} else if ("low_voltage_battery_value".equals(fieldId)) {
			cmds = read_low_voltage_battery_value(pn, devAddr, fieldId);
		} else if ("battery_charge_voltage".equals(fieldId)) {
			cmds = read_battery_charge_voltage(pn, devAddr, fieldId);
		} else if ("float_voltage_value".equals(fieldId)) {
			cmds = read_float_voltage_value(pn, devAddr, fieldId);
		} else if ("bt_std_battery_max_charging_current".equals(fieldId)) {
			cmds = read_bt_std_battery_max_charging_current(pn, devAddr, fieldId);
		} else {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, fieldId);
			}
			return null;
		}

		if (cmds == null) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, fieldId);
			}
			return null;
		}

		if (Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, fieldId);
		}
		return cmds;
	}

	/**
	 * Every read builder ignores its arguments and returns a new empty array.
	 */
	private byte[] read_operation_priority(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_battery_recovers_voltag_output_value(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_low_voltage_battery_value(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_battery_charge_voltage(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_float_voltage_value(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}

	private byte[] read_bt_std_battery_max_charging_current(String pn, byte devAddr, String fieldId) {
		return new byte[] {};
	}
}
