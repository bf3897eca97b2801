/*
 * Validates and joins seven reply segments for one device and builds its write commands. Each
 * reply carries one byte before and one after its body, and no checksum is checked.
 * checkFormat4Segment therefore tests only the exact length of reply cmd_index (0 to 6) and
 * whether the body parses through parseUrtuSegment. format concatenates the seven bodies into 212
 * bytes, and parse requires exactly that length before handing it to DevDataUrtu0972MICROTEK.
 * fieldCtrl picks one of ten builders by field name; each returns a short frame of fixed bytes and
 * leading cmd bytes that ends in 13.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0972MICROTEK extends DevUrtu
{
	/**
	 * Body lengths of replies 0 to 6. Their sum, 212, is the length format produces and parse
	 * requires.
	 */
	private static final int SEG0_LEN = 32;
	private static final int SEG1_LEN = 37;
	private static final int SEG2_LEN = 10;
	private static final int SEG3_LEN = 9;
	private static final int SEG4_LEN = 106;
	private static final int SEG5_LEN = 9;
	private static final int SEG6_LEN = 9;
	/**
	 * One byte before and one after each body.
	 */
	private static final int PREFIX_SUFFIX = 2;
	
	/**
	 * Returns seven commands, one for each cmd_index value 0 to 6, in the order
	 * checkFormat4Segment and format expect.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		ArrayList<byte[]> list = new ArrayList<byte[]>();

		list.add(new byte[] {});
		
		list.add(new byte[] {});
		
		list.add(new byte[] {});

		list.add(new byte[] {});

		list.add(new byte[] {});

		list.add(new byte[] {});
		
		list.add(new byte[] {});
		
		return list;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int cmd_index, byte[] dat)
	{
		// skip the first and last byte around each segment body
		if (cmd_index == 0) {
			// Index 0 needs 32 + 2 = 34 bytes; a mismatch is logged at debug level and rejected.
			if (dat.length != DevUrtu0972MICROTEK.SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG0_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			// Offset 1 skips the leading byte; a null from parseSeg0 means the body failed to
			// parse.
			if (this.parseSeg0(dat, 1, DevUrtu0972MICROTEK.SEG0_LEN) == null) {
				return false;
			}
			return true;
		}
		if (cmd_index == 1) {
			// Index 1 needs 37 + 2 = 39 bytes.
			if (dat.length != DevUrtu0972MICROTEK.SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG1_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (this.parseSeg1(dat, 1, DevUrtu0972MICROTEK.SEG1_LEN) == null) {
				return false;
			}
			return true;
		}
		if (cmd_index == 2) {
			// Index 2 needs 10 + 2 = 12 bytes.
			if (dat.length != DevUrtu0972MICROTEK.SEG2_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG2_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (this.parseSeg2(dat, 1, DevUrtu0972MICROTEK.SEG2_LEN) == null) {
				return false;
			}
			return true;
		}
		if (cmd_index == 3) {
			// Index 3 needs 9 + 2 = 11 bytes.
			if (dat.length != DevUrtu0972MICROTEK.SEG3_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG3_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (this.parseSeg3(dat, 1, DevUrtu0972MICROTEK.SEG3_LEN) == null) {
				return false;
			}
			return true;
		}
		if (cmd_index == 4) {
			// The largest reply, which needs 106 + 2 = 108 bytes.
			if (dat.length != DevUrtu0972MICROTEK.SEG4_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG4_LEN + PREFIX_SUFFIX,
							dat.length);
				}
				return false;
			}
			if (this.parseSeg4(dat, 1, DevUrtu0972MICROTEK.SEG4_LEN) == null) {
				return false;
			} else {
				return true;
			}
		}
		if (cmd_index == 5) {
			// Index 5 needs 9 + 2 = 11 bytes.
			if (dat.length != DevUrtu0972MICROTEK.SEG5_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG5_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (this.parseSeg5(dat, 1, DevUrtu0972MICROTEK.SEG5_LEN) == null) {
				return false;
			}
			return true;
		}
		// Index 6 needs 9 + 2 = 11 bytes; any index outside 0 to 6 falls through to false.
		if (cmd_index == 6) {
			if (dat.length != DevUrtu0972MICROTEK.SEG6_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, "
							+ "need: %d, recv: %d", pn, DevUrtu0972MICROTEK.SEG6_LEN + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			if (this.parseSeg6(dat, 1, DevUrtu0972MICROTEK.SEG6_LEN) == null) {
				return false;
			}
			return true;
		}
	
		return false;
	}
	
	/**
	 * Each parseSegN copies its body out of the frame and passes it to parseUrtuSegment with its
	 * own segment index. A body_len other than that segment's length gives null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG0_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(0, val);
		}
	}
	private final UrtuSegmentVal parseSeg1(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG1_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(1, val);
		}
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG2_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(2, val);
		}
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG3_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(3, val);
		}
	}
	
	/**
	 * Segment 4 carries the longest body, 106 bytes.
	 */
	private final UrtuSegmentVal parseSeg4(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG4_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(4, val);
		}
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG5_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(5, val);
		}
	}
	
	/**
	 * Handles the last segment, index 6, whose body is 9 bytes.
	 */
	private final UrtuSegmentVal parseSeg6(byte[] dat, int begin, int body_len)
	{
		byte[] val = new byte[body_len];
		System.arraycopy(dat, begin, val, 0, body_len);
		
		if (body_len != DevUrtu0972MICROTEK.SEG6_LEN) {
			return null;
		} else {
			return this.parseUrtuSegment(6, val);
		}
	}
	
	/**
	 * Expects seven replies already accepted by checkFormat4Segment, so the length is the sum of
	 * their lengths minus 7 × 2, which is 212.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> list)
	{
		byte[] dat = new byte[list.get(0).length + list.get(1).length + list.get(2).length
		                      + list.get(3).length + list.get(4).length + list.get(5).length + list.get(6).length
		                      - DevUrtu0972MICROTEK.PREFIX_SUFFIX * 7];
		
		// Each body is copied from offset 1 of its reply to the running total of the earlier body
		// lengths: 0, 32, 69, 79, 88, 194 and 203.
		System.arraycopy(list.get(0), 1, dat, 0, DevUrtu0972MICROTEK.SEG0_LEN);
		System.arraycopy(list.get(1), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN,
				DevUrtu0972MICROTEK.SEG1_LEN);
		System.arraycopy(list.get(2), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN +
				DevUrtu0972MICROTEK.SEG1_LEN, DevUrtu0972MICROTEK.SEG2_LEN);
		System.arraycopy(list.get(3), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN + DevUrtu0972MICROTEK.SEG1_LEN 
				+ DevUrtu0972MICROTEK.SEG2_LEN, DevUrtu0972MICROTEK.SEG3_LEN);
		
		System.arraycopy(list.get(4), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN + DevUrtu0972MICROTEK.SEG1_LEN 
				+ DevUrtu0972MICROTEK.SEG2_LEN + DevUrtu0972MICROTEK.SEG3_LEN, 
				DevUrtu0972MICROTEK.SEG4_LEN);
		
		System.arraycopy(list.get(5), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN + DevUrtu0972MICROTEK.SEG1_LEN 
				+ DevUrtu0972MICROTEK.SEG2_LEN + DevUrtu0972MICROTEK.SEG3_LEN + 
				DevUrtu0972MICROTEK.SEG4_LEN, DevUrtu0972MICROTEK.SEG5_LEN);
		// The last body fills bytes 203 to 211, so the array is full with no gap.
		System.arraycopy(list.get(6), 1, dat, DevUrtu0972MICROTEK.SEG0_LEN + DevUrtu0972MICROTEK.SEG1_LEN 
				+ DevUrtu0972MICROTEK.SEG2_LEN + DevUrtu0972MICROTEK.SEG3_LEN + 
				DevUrtu0972MICROTEK.SEG4_LEN + DevUrtu0972MICROTEK.SEG5_LEN, DevUrtu0972MICROTEK.SEG6_LEN);
		return dat;
	}
	
	@Override
	public DevData parse(byte[] dat)
	{
		// Only the 212-byte output of format is accepted; a wrong length or a failed segment parse
		// gives null.
		int total = DevUrtu0972MICROTEK.SEG0_LEN + DevUrtu0972MICROTEK.SEG1_LEN + 
				DevUrtu0972MICROTEK.SEG2_LEN + DevUrtu0972MICROTEK.SEG3_LEN + DevUrtu0972MICROTEK.SEG4_LEN 
				+ DevUrtu0972MICROTEK.SEG5_LEN + DevUrtu0972MICROTEK.SEG6_LEN;

		if (dat.length != total) {
			return null;
		}
		DevDataUrtu0972MICROTEK data = new DevDataUrtu0972MICROTEK(this, dat);
		
		return (data.parseUrtuSegments(dat) == false) ? null : data;
	}
	
	/**
	 * Dispatches ten field names to their frame builders. An unknown name and a null result are
	 * both logged as unsupported writes and give null. A built frame is returned as it is, with no
	 * checksum added.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] result = null;
		
		if ("set_output_voltage_range".equals(field)) {
			result = this.ctrl_set_output_voltage_range(pn, devaddr, field, cmd);
		} else if ("set_battery_type".equals(field)) {
			result = this.ctrl_set_battery_type(pn, devaddr, field, cmd);
		} else if ("set_constant_voltage_charging_voltage".equals(field)) {
			result = this.ctrl_set_constant_voltage_charging_voltage(pn, devaddr, field, cmd);
		} else if ("set_battery_float_charge_voltage".equals(field)) {
			result = this.ctrl_set_battery_float_charge_voltage(pn, devaddr, field, cmd);
		} else if ("set_battery_shutdown_voltage".equals(field)) {
			result = this.ctrl_set_battery_shutdown_voltage(pn, devaddr, field, cmd);
		} else if ("set_the_maximum_charging_time_of_battery_CV_mode".equals(field)) {
			result = this.ctrl_set_the_maximum_charging_time_of_battery_CV_mode(pn, devaddr, field, cmd);
		} else if ("set_priority".equals(field)) {
			result = this.ctrl_set_priority(pn, devaddr, field, cmd);
		} else if ("set_battery_return_voltage".equals(field)) {
			result = this.ctrl_set_battery_return_voltage(pn, devaddr, field, cmd);
		} else if ("set_the_mains_charging_current".equals(field)) {
			result = this.ctrl_set_the_mains_charging_current(pn, devaddr, field, cmd); 
		} else if ("set_the_total_charging_current".equals(field)) {
			result = this.ctrl_set_the_total_charging_current(pn, devaddr, field, cmd); 
		} else {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		if (result == null) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return null;
		} else {
			if(Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s",
						pn, devaddr, field, Net.byte2HexStrSpace(cmd));
			}
			return result;
		}
	}
	
	/**
	 * Builds five bytes: 86, the first three bytes of cmd, then 13. If cmd is shorter than three
	 * bytes, an ArrayIndexOutOfBoundsException is thrown.
	 */
	private byte[] ctrl_set_output_voltage_range(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[5];
		dat[0] = 86;
		dat[1] = cmd[0];
		dat[2] = cmd[1];
		dat[3] = cmd[2];
		dat[4] = 13;
		
		return dat;
	}
	
	/**
	 * This 11-byte layout is shared by the nine remaining builders. It holds the fixed bytes 83,
	 * 65, 83, 86, then two bytes that differ per setting (here 49, 54), then cmd[0] to cmd[3],
	 * then 13. cmd must hold at least four bytes.
	 */
	private byte[] ctrl_set_battery_type(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 49;
		dat[5] = 54;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 48, 53; otherwise laid out like ctrl_set_battery_type.
	 */
	private byte[] ctrl_set_constant_voltage_charging_voltage(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 48;
		dat[5] = 53;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 48, 54 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_battery_float_charge_voltage(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 48;
		dat[5] = 54;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 48, 55 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_battery_shutdown_voltage(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 48;
		dat[5] = 55;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 50, 48 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_the_maximum_charging_time_of_battery_CV_mode(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 50;
		dat[5] = 48;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 50, 49 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_priority(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 50;
		dat[5] = 49;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 50, 50 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_battery_return_voltage(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 50;
		dat[5] = 50;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 51, 48 with the shared 11-byte layout.
	 */
	private byte[] ctrl_set_the_mains_charging_current(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 51;
		dat[5] = 48;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
	
	/**
	 * Uses the per-setting bytes 51, 50 with the shared 11-byte layout; like the others, it copies
	 * exactly four cmd bytes.
	 */
	private byte[] ctrl_set_the_total_charging_current(String pn, byte devaddr, String field, byte[] cmd)
	{
		byte[] dat = new byte[11];
		dat[0] = 83;
		dat[1] = 65;
		dat[2] = 83;
		dat[3] = 86;
		dat[4] = 51;
		dat[5] = 50;
		dat[6] = cmd[0];
		dat[7] = cmd[1];
		dat[8] = cmd[2];
		dat[9] = cmd[3];
		dat[10] = 13;
		
		return dat;
	}
}
