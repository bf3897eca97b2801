/*
 * Encodes and decodes the fixed binary frames of one device type. Each frame built here starts
 * 0x55 0xAA and carries devaddr at byte 4. Byte 3 holds the frame length minus 4. Each ends in a
 * two-byte additive sum that fullsum writes and checksum verifies. Received data takes three
 * steps: checkFormat4Segment validates a 221-byte segment 0 frame or a 111-byte segment 1 frame,
 * format joins their payloads into one 290-byte buffer, and parse hands that buffer to
 * DevDataUrtu099A. fieldCtrl and ctrlRead turn a string field id into a write or read request
 * frame, and datFetchCmds supplies the two fetch requests.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Declares no instance fields, and each builder allocates a new array per call, so returned frames
 * never alias one another.
 */
public class DevUrtu099A_19 extends DevUrtu {
	public DevUrtu099A_19() {
	}

	@Override
	public int getCrcVal() {
		// Fixed value 2, the same number of trailing bytes that fullsum fills and checksum reads
		// as the sum.
		return 2;
	}

	@Override
	public int getheadVal() {
		return 18;
	}

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		// Returns a new list holding two frames, each finished by fullsum before it is added.
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		// '0x00','0x11',固定长度
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x80, 0x01, 0x03, (byte) 0xE8, 0x00, 0x6F, 0x00, 0x00, };
		// This frame is 21 bytes and byte 3 is 0x11 (17), which is length minus 4. fullsum
		// overwrites the two trailing zeros with the sum of bytes 0..18.
		fullsum(cmd);
		cmds.add(cmd);

		// 29 bytes, so byte 3 is 0x19 (25). Bytes 15-16, 19-20 and 23-24 repeat the bytes 15-16 of
		// the grid-standard, daylight-saving-month and maximum-limit setters.
		cmd = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x19, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02,
				(byte) 0x80, 0x03, 0x0F, (byte) 0xA7, 0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x27, 0x00,
				0x00 };
		fullsum(cmd);
		cmds.add(cmd);

		return cmds;
	}

	/**
	 * Payload length of segment 0. checkFormat4Segment expects 200 + 21 = 221 received bytes, and
	 * format copies exactly 200 of them.
	 */
	private final static int SEG0_LEN = 200;
	/**
	 * Payload length of segment 1, received as 90 + 21 = 111 bytes.
	 */
	private final static int SEG1_LEN = 90;
	/**
	 * Framing bytes around a payload: 19 before it and the 2-byte sum after it, which is why the
	 * payload starts at PREFIX_SUFFIX - 2 = 19.
	 */
	private final static int PREFIX_SUFFIX = 21;

	/**
	 * Returns true only when a segid 0 or 1 frame has the exact length, a matching sum, and a
	 * non-null parse result. The parsed value itself is dropped, so this is a check only, and any
	 * other segid returns false.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segid, byte[] dat) {
		if (segid == 0) {
			// An exact match is required: a 220- or 222-byte frame is rejected, not trimmed or
			// padded.
			if (dat.length != (SEG0_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX,
							dat.length);
				return false;
			}
			// checksum sums bytes 0..218 and compares that sum with bytes 219-220.
			if (!checksum(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, " + " dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			// Trace: start 19 and len 221 - 21 = 200, so the payload is bytes 19..218, which
			// always passes parseSeg0's length test once the outer check has held.
			UrtuSegmentVal val = parseSeg0(dat, PREFIX_SUFFIX - 2, dat.length - PREFIX_SUFFIX);
			if (val == null)
				return false;
			return true;
		} else if (segid == 1) {
			if (dat.length != (SEG1_LEN + PREFIX_SUFFIX)) {
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX,
							dat.length);
				return false;
			}
			if (!checksum(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, " + " dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			// Trace: start 19 and len 111 - 21 = 90, so the payload is bytes 19..108.
			UrtuSegmentVal val = parseSeg1(dat, PREFIX_SUFFIX - 2, dat.length - PREFIX_SUFFIX);
			if (val == null)
				return false;
			return true;
		}

		return false;
	}

	/**
	 * Copies the payload into its own array and passes it with segment index 0 to the inherited
	 * parseUrtuSegment. Any len other than 200 yields null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int start, int len) {
		byte[] cmd = new byte[len];
		System.arraycopy(dat, start, cmd, 0, len);
		if (len != SEG0_LEN)
			return null;
		return this.parseUrtuSegment(0, cmd);
	}

	/**
	 * Same as parseSeg0 but for segment index 1, and it yields null unless len is 90.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int start, int len) {
		byte[] cmd = new byte[len];
		System.arraycopy(dat, start, cmd, 0, len);
		if (len != SEG1_LEN)
			return null;
		return this.parseUrtuSegment(1, cmd);
	}

	/**
	 * Bytes 19..218 of element 0 become bytes 0..199, and bytes 19..108 of element 1 become bytes
	 * 200..289. Sums are not rechecked here. Element 0 must be at least 219 bytes and element 1 at
	 * least 109, and a list with fewer than two elements throws, as does a shorter array through
	 * System.arraycopy.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> cmds) {
		byte[] all = new byte[SEG0_LEN + SEG1_LEN];
		System.arraycopy(cmds.get(0), 19, all, 0, SEG0_LEN);
		System.arraycopy(cmds.get(1), 19, all, SEG0_LEN, SEG1_LEN);
		return all;
	}

	/**
	 * Accepts only the 290-byte layout that format produces. Any other length, or a failed
	 * parseUrtuSegments, returns null, so callers get either a parsed object or null.
	 */
	@Override
	public DevData parse(byte[] dat) {
		// dat = PDU串
		if (dat.length != (SEG0_LEN + SEG1_LEN))
			return null;
		// The cast is needed because parseUrtuSegments is called on the concrete type while the
		// variable is declared as DevData.
		DevData devData = new DevDataUrtu099A(this, dat);
		boolean ret = ((DevDataUrtu099A) devData).parseUrtuSegments(dat);
		if (ret == false)
			return null;
		return devData;
	}

	/**
	 * Writes into the last two bytes, in place, the sum of every earlier byte as Net.byte2int
	 * converts it, and returns the same array. The cast to short keeps only the low 16 bits, so a
	 * sum of 0x1234F is stored as 0x234F. The frame must already have its final length, since the
	 * two trailing placeholders are excluded from the sum and then overwritten.
	 */
	public static final byte[] fullsum(byte[] frame) {
		int fullsum = 0;
		for (int i = 0; i < frame.length - 2; i++) {
			fullsum += Net.byte2int(frame[i]);
		}
		byte[] crc = Net.short2byte((short) fullsum);
		System.arraycopy(crc, 0, frame, frame.length - 2, 2);

		return frame;
	}

	/**
	 * Recomputes the sum over all bytes but the last two, then compares its low 16 bits, as
	 * fullsum stores them, with the 16-bit value read from the last two bytes.
	 */
	public static final boolean checksum(byte[] frame) {
		int fullsum = 0;
		for (int i = 0; i < frame.length - 2; i++) {
			fullsum += Net.byte2short(frame[i]);
		}
		// The stored sum is read from the last two bytes as a 16-bit value. Net.byte2short must
		// read them in the order Net.short2byte wrote them in fullsum, or valid frames fail.
		int crc = Net.byte2short(frame, frame.length - 2);
		return crc == (short) fullsum;
	}

	/**
	 * One-value setter layout: 22 bytes, byte 3 = 0x12, byte 13 = 0x81, byte 18 = 0x01 as the
	 * count of value bytes, and val[0] at byte 19 just before the sum. val needs at least one
	 * byte.
	 */
	private byte[] ctrl_bse_school_time_enable(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x71, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * 29 - 5 evaluates to 24, which is length minus 4 for this 28-byte frame. Byte 18 = 0x07
	 * matches the seven values val[0..6] placed at bytes 19..25, so a shorter val throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private byte[] ctrl_system_time(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 29 - 5, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xA0, 0x00, 0x07, val[0], val[1], val[2], val[3], val[4], val[5],
				val[6], 0x00, 0x00 };
		fullsum(cmd);
		return cmd;
	}

	/**
	 * Clear layout: byte 13 is 0x82, val is never read, and no value byte precedes the sum, so the
	 * frame is 21 bytes with 0x11 at byte 3. Only bytes 15-16 (here 0x1B 0x5B) set it apart from
	 * the other clear frames.
	 */
	private byte[] ctrl_bse_clear_arc_fault(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x82, 0x01, 0x1B, 0x5B, 0x00, 0x01, 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Clear layout with bytes 15-16 set to 0x1B 0x5A.
	 */
	private byte[] ctrl_bse_clear_the_overload_fault(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x82, 0x01, 0x1B, 0x5A, 0x00, 0x01, 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x70.
	 */
	private byte[] ctrl_bse_iso_detection_enable(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x70, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6F.
	 */
	private byte[] ctrl_bse_detection_enable(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6F, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6E, and the new value at byte 19. The frame
	 * itself is still sent to devaddr at byte 4.
	 */
	private byte[] ctrl_bse_address_setting(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6E, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6D.
	 */
	private byte[] ctrl_bse_switch_machine_settings(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6D, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6C.
	 */
	private byte[] ctrl_bse_charging_restore_settings(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6C, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Clear layout with bytes 15-16 set to 0x1B 0x59.
	 */
	private byte[] ctrl_bse_clear_electricity(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x82, 0x01, 0x1B, 0x59, 0x00, 0x01, 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Clear layout with bytes 15-16 set to 0x1B 0x58.
	 */
	private byte[] ctrl_bse_clearing_events(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x82, 0x01, 0x1B, 0x58, 0x00, 0x01, 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6B.
	 */
	private byte[] ctrl_bse_grid_output(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6B, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x6A.
	 */
	private byte[] ctrl_bse_input_mode(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x6A, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout: 23 bytes, byte 3 = 0x13, byte 18 = 0x02, and val[0], val[1] at bytes 19-20
	 * in the order given. val needs at least two bytes.
	 */
	private byte[] ctrl_bse_maximum_limit_percentage(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x68, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x10 0x68.
	 */
	private byte[] ctrl_bse_feeder_power_limit(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x68, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x14.
	 */
	private byte[] ctrl_bse_weekend_end_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x14, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x12.
	 */
	private byte[] ctrl_bse_weekend_starting_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x12, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x10.
	 */
	private byte[] ctrl_bse_end_time_of_holiday(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x10, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x0E.
	 */
	private byte[] ctrl_bse_starting_time_of_holiday(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x0E, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x0C.
	 */
	private byte[] ctrl_bse_winter_end_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x0C, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x0A. fieldCtrl reaches it through the id
	 * bse_winter_starting_valley_value.
	 */
	private byte[] ctrl_winter_starting_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x0A, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x08.
	 */
	private byte[] ctrl_bse_summer_end_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x08, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x06.
	 */
	private byte[] ctrl_bse_summer_starting_valley_value(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x06, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Two-value layout with bytes 15-16 set to 0x10 0x04.
	 */
	private byte[] ctrl_bse_daylight_saving_time_month(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x10, 0x04, 0x00, 0x02, val[0], val[1], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x0F 0xAB.
	 */
	private byte[] ctrl_bse_discharge_limit_percentage(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xAB, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Three-value layout: 24 bytes, byte 3 = 0x14, byte 18 = 0x03, and val[0..2] at bytes 19..21.
	 * val needs at least three bytes.
	 */
	private byte[] ctrl_bse_charge_limit_percentage(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x14, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xA9, 0x00, 0x03, val[0], val[1], val[2], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x0F 0xA9.
	 */
	private byte[] ctrl_bse_operating_mode(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xA9, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x0F 0xA8.
	 */
	private byte[] ctrl_bse_battery_type(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xA8, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * One-value layout with bytes 15-16 set to 0x0F 0xA7.
	 */
	private byte[] ctrl_bse_grid_standard(String pn, byte devaddr, String id, byte[] val) {
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x81, 0x01, 0x0F, (byte) 0xA7, 0x00, 0x01, val[0], 0x00, 0x00, };

		fullsum(cmd);

		return cmd;
	}

	/**
	 * Matches id exactly and case-sensitively against the known field names. A null or unknown id
	 * leaves cmd null. Builders read 0 val bytes for clear commands, 1, 2 or 3 for setters and 7
	 * for system_time, so val must be sized for the id.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] val) {
		byte[] cmd = null;

		if ("bse_grid_standard".equals(id)) {
			cmd = ctrl_bse_grid_standard(pn, devaddr, id, val);
		} else if ("bse_battery_type".equals(id)) {
			cmd = ctrl_bse_battery_type(pn, devaddr, id, val);
		} else if ("bse_operating_mode".equals(id)) {
			cmd = ctrl_bse_operating_mode(pn, devaddr, id, val);
		} else if ("bse_charge_limit_percentage".equals(id)) {
			cmd = ctrl_bse_charge_limit_percentage(pn, devaddr, id, val);
		} else if ("bse_discharge_limit_percentage".equals(id)) {
			cmd = ctrl_bse_discharge_limit_percentage(pn, devaddr, id, val);
		} else if ("bse_daylight_saving_time_month".equals(id)) {
			cmd = ctrl_bse_daylight_saving_time_month(pn, devaddr, id, val);
		} else if ("bse_summer_starting_valley_value".equals(id)) {
			cmd = ctrl_bse_summer_starting_valley_value(pn, devaddr, id, val);
		} else if ("bse_summer_end_valley_value".equals(id)) {
			cmd = ctrl_bse_summer_end_valley_value(pn, devaddr, id, val);
		} else if ("bse_winter_starting_valley_value".equals(id)) {
			cmd = ctrl_winter_starting_valley_value(pn, devaddr, id, val);
		} else if ("bse_winter_end_valley_value".equals(id)) {
			cmd = ctrl_bse_winter_end_valley_value(pn, devaddr, id, val);
		} else if ("bse_starting_time_of_holiday".equals(id)) {
			cmd = ctrl_bse_starting_time_of_holiday(pn, devaddr, id, val);
		} else if ("bse_end_time_of_holiday".equals(id)) {
			cmd = ctrl_bse_end_time_of_holiday(pn, devaddr, id, val);
		} else if ("bse_weekend_starting_valley_value".equals(id)) {
			cmd = ctrl_bse_weekend_starting_valley_value(pn, devaddr, id, val);
		} else if ("bse_weekend_end_valley_value".equals(id)) {
			cmd = ctrl_bse_weekend_end_valley_value(pn, devaddr, id, val);
		} else if ("bse_feeder_power_limit".equals(id)) {
			cmd = ctrl_bse_feeder_power_limit(pn, devaddr, id, val);
		} else if ("bse_maximum_limit_percentage".equals(id)) {
			cmd = ctrl_bse_maximum_limit_percentage(pn, devaddr, id, val);
		} else if ("bse_input_mode".equals(id)) {
			cmd = ctrl_bse_input_mode(pn, devaddr, id, val);
		} else if ("bse_grid_output".equals(id)) {
			cmd = ctrl_bse_grid_output(pn, devaddr, id, val);
		} else if ("bse_clearing_events".equals(id)) {
			cmd = ctrl_bse_clearing_events(pn, devaddr, id, val);
		} else if ("bse_clear_electricity".equals(id)) {
			cmd = ctrl_bse_clear_electricity(pn, devaddr, id, val);
		} else if ("bse_charging_restore_settings".equals(id)) {
			cmd = ctrl_bse_charging_restore_settings(pn, devaddr, id, val);
		} else if ("bse_switch_machine_settings".equals(id)) {
			cmd = ctrl_bse_switch_machine_settings(pn, devaddr, id, val);
		} else if ("bse_address_setting".equals(id)) {
			cmd = ctrl_bse_address_setting(pn, devaddr, id, val);
		} else if ("bse_detection_enable".equals(id)) {
			cmd = ctrl_bse_detection_enable(pn, devaddr, id, val);
		} else if ("bse_iso_detection_enable".equals(id)) {
			cmd = ctrl_bse_iso_detection_enable(pn, devaddr, id, val);
		} else if ("bse_clear_the_overload_fault".equals(id)) {
			cmd = ctrl_bse_clear_the_overload_fault(pn, devaddr, id, val);
		} else if ("bse_clear_arc_fault".equals(id)) {
			cmd = ctrl_bse_clear_arc_fault(pn, devaddr, id, val);
		} else if ("system_time".equals(id)) {
			cmd = ctrl_system_time(pn, devaddr, id, val);
		} else if ("bse_school_time_enable".equals(id)) {
			cmd = ctrl_bse_school_time_enable(pn, devaddr, id, val);
		}

		// Null here means no branch matched, since each builder returns a new array.
		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id,
						Net.byte2HexStrSpace(val));
			return null;
		}

		// Logs the value bytes passed in, not the frame that was built.
		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(val));

		return cmd;
	}

	/**
	 * Each id listed here returns the same 29-byte read frame, whatever field it names. The clear
	 * commands and system_time are not listed, so they fall through to the error path and return
	 * null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		byte[] cmd = null;

		if ("bse_grid_standard".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_battery_type".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_operating_mode".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_charge_limit_percentage".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_discharge_limit_percentage".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_daylight_saving_time_month".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_summer_starting_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_summer_end_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_winter_starting_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_winter_end_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_starting_time_of_holiday".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_end_time_of_holiday".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_weekend_starting_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_weekend_end_valley_value".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_feeder_power_limit".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_maximum_limit_percentage".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_input_mode".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_grid_output".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		}

		else if ("bse_charging_restore_settings".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_switch_machine_settings".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_address_setting".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_detection_enable".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_iso_detection_enable".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		}

		else if ("bse_school_time_enable".equals(id)) {
			cmd = read_bse_output_source_priority(pn, devaddr, id);
		}

		if (cmd == null) {
			if (Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			return null;
		}

		if (Log.isDebug())
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);

		return cmd;
	}

	/**
	 * This frame's last two bytes are filled in by fullsum before it is returned. It
	 * differs from the second fetch frame only at byte 26.
	 */
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		// A fresh array per call lets callers keep or change the returned frame without affecting
		// later reads.
		byte cmd[] = new byte[] { 0x55, (byte) 0xAA, 0x00, 0x19, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x80, 0x03, 0x0F, (byte) 0xA7, 0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x04,
				0x00, 0x00 };
		fullsum(cmd);
		return cmd;
	}
}
