/*
 * Builds and decodes the byte traffic for one kind of URTU device. A reply arrives as nine framed
 * segments (indexes 0 to 8). checkFormat4Segment checks each segment's length and content, format
 * removes one byte at each end of every segment and joins the bodies into a 295-byte payload, and
 * parse turns that payload into a DevData object. fieldCtrl and ctrlRead map a function id string
 * to the command bytes for writing or reading a setting. Write commands are ASCII frames ending in
 * 0xD, a carriage return.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0972MICROTEK08 extends DevUrtu{
	
	/**
	 * Returns nine entries, matching the nine segment indexes 0 to 8 that checkFormat4Segment and
	 * format handle. pn and devAddr are not used when building them.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr)
	{
		ArrayList<byte[]> cmd = new ArrayList<byte[]>();
		
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		cmd.add(new byte[] {});
		
		return cmd;
	}
	
	/**
	 * Each received segment carries one extra byte before its body and one after it. That is why
	 * every length check adds 2 and every copy starts at offset 1.
	 */
	private static final int PREFIX_SUFFIX = 2;
	/**
	 * The segment body lengths 32, 37, 10, 9, 137, 9, 9, 46 and 6 add up to the 295-byte payload
	 * that parse requires. With framing, the nine received segments total 313 bytes.
	 */
	private static final int SEG0_LEN = 32;
	private static final int SEG1_LEN = 37;
	private static final int SEG2_LEN = 10;
	private static final int SEG3_LEN = 9;
	private static final int SEG4_LEN = 137;
	private static final int SEG5_LEN = 9;
	private static final int SEG6_LEN = 9;
	private static final int SEG7_LEN = 46;
	private static final int SEG8_LEN = 6;
	
	/**
	 * Validates one received segment for a given index. The segment must be exactly its body
	 * length plus PREFIX_SUFFIX, and its body must parse through the matching parseSegN. Every
	 * failure returns false; only a length mismatch is logged, and only at debug level.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int index, byte[] segment)
	{
		if (index == 0)
		{
			// For example, segment 0 must be 34 bytes long; a 33- or 35-byte segment is rejected
			// here before any parsing.
			if (SEG0_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG0_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			// Offset 1 skips the leading framing byte. Because the length was already checked, the
			// body read here ends just before the trailing byte.
			if (parseSeg0(segment, 1, SEG0_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 1)
		{
			if (SEG1_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG1_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg1(segment, 1, SEG1_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 2)
		{
			if (SEG2_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG2_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg2(segment, 1, SEG2_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 3)
		{
			if (SEG3_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG3_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg3(segment, 1, SEG3_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 4)
		{
			// Segment 4 is the longest: it must be 137 + 2 = 139 bytes.
			if (SEG4_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG4_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg4(segment, 1, SEG4_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 5)
		{
			if (SEG5_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG5_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg5(segment, 1, SEG5_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 6)
		{
			if (SEG6_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG6_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg6(segment, 1, SEG6_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 7)
		{
			if (SEG7_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG7_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg7(segment, 1, SEG7_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		else if (index == 8)
		{
			if (SEG8_LEN + PREFIX_SUFFIX != segment.length)
			{
				if (Log.isDebug())
				{
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, (SEG8_LEN + PREFIX_SUFFIX), segment.length);
				}
				
				return false;
			}
			
			if (parseSeg8(segment, 1, SEG8_LEN) != null)
			{
				return true;
			}
			
			return false;
		}
		
		// Any index outside 0 to 8, including a negative one, is rejected without logging.
		return false;
	}

	/**
	 * Copies len bytes from data, starting at offset, into a new array, then hands that body to
	 * the inherited parseUrtuSegment with this segment's index. A null result means the body was
	 * not accepted. Every parseSegN follows this same pattern with its own index and length
	 * constant.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		// When called from checkFormat4Segment, len is always SEG0_LEN, so this guard only fails
		// for other callers.
		if (len != SEG0_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(0, seg);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG1_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(1, seg);
	}
	
	private final UrtuSegmentVal parseSeg2(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG2_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(2, seg);
	}
	
	private final UrtuSegmentVal parseSeg3(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG3_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(3, seg);
	}
	
	private final UrtuSegmentVal parseSeg4(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG4_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(4, seg);
	}
	
	private final UrtuSegmentVal parseSeg5(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG5_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(5, seg);
	}
	
	private final UrtuSegmentVal parseSeg6(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG6_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(6, seg);
	}
	
	/**
	 * Unlike parseSeg0 to parseSeg6, this returns Object. Its only caller compares the result with
	 * null.
	 */
	private Object parseSeg7(byte[] data, int offset, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG7_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(7, seg);
	}

	private Object parseSeg8(byte[] data, int offset, int len) 
	{
		byte[] seg = new byte[len];
		System.arraycopy(data, offset, seg, 0, len);
		
		if (len != SEG8_LEN)
		{
			return null;
		}
		
		return parseUrtuSegment(8, seg);
	}

	/**
	 * Concatenates the nine segment bodies in index order, dropping each segment's first and last
	 * byte. The list must hold at least nine segments, or get throws. Each segment must be at
	 * least 1 + its body length long, or arraycopy throws; segments that passed
	 * checkFormat4Segment meet this.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segments)
	{
		// The total is taken from the actual array lengths, so the output size follows the input
		// rather than the constants.
		int len = segments.get(0).length + segments.get(1).length + segments.get(2).length + segments.get(3).length
				+ segments.get(4).length + segments.get(5).length + segments.get(6).length + segments.get(7).length + segments.get(8).length;
		
		// Subtracting 18 removes the two framing bytes from each of the nine segments. With valid
		// segments this gives 313 - 18 = 295 bytes.
		byte[] data = new byte[len - 18];
		
		// Each body is placed at the running sum of the earlier body lengths.
		System.arraycopy(segments.get(0), 1, data, 0, SEG0_LEN);
		System.arraycopy(segments.get(1), 1, data, 0 + SEG0_LEN, SEG1_LEN);
		System.arraycopy(segments.get(2), 1, data, 0 + SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segments.get(3), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		// Segment 4 lands at offset 32 + 37 + 10 + 9 = 88 and fills bytes 88 to 224.
		System.arraycopy(segments.get(4), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(segments.get(5), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(segments.get(6), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(segments.get(7), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN, SEG7_LEN);
		// Segment 8 starts at offset 289 and ends exactly at 295, the end of a correctly sized
		// array.
		System.arraycopy(segments.get(8), 1, data, 0 + SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN, SEG8_LEN);
		
		return data;
	}

	/**
	 * Accepts only the joined payload produced by format. Any length other than 295 returns null
	 * before an object is built.
	 */
	@Override
	public DevData parse(byte[] data)
	{
		int len = SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN;
		
		if (data.length != len)
		{
			return null;
		}
		
		// The returned object keeps a reference to this instance and to the payload. Its own
		// parseUrtuSegments call decides whether the payload is usable, and a false result
		// discards the object.
		DevDataUrtu0972MICROTEK ext = new DevDataUrtu0972MICROTEK(this, data);
		
		if (!ext.parseUrtuSegments(data))
		{
			return null;
		}
		
		return ext;
	}

	/**
	 * Chooses a command builder by comparing funId against fixed strings in order; the first match
	 * wins. An unknown id and a builder that returns null are handled the same way: an error is
	 * logged and null is returned.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		byte[] ctrl = null;
		
		if ("std_output_voltage_range".equals(funId))
		{
			ctrl = ctrl_set_output_voltage_range(pn, devAddr, funId, funCmd);
		}
		else if ("std_battery_type".equals(funId))
		{
			ctrl = ctrl_set_battery_type(pn, devAddr, funId, funCmd);
		}
		else if ("std_constant_voltage_charging_voltage".equals(funId))
		{
			ctrl = ctrl_set_constant_voltage_charging_voltage(pn, devAddr, funId, funCmd);
		}
		else if ("std_battery_float_charge_voltage".equals(funId))
		{
			ctrl = ctrl_set_battery_float_charge_voltage(pn, devAddr, funId, funCmd);
		}
		else if ("std_battery_shutdown_voltage".equals(funId))
		{
			ctrl = ctrl_set_battery_shutdown_voltage(pn, devAddr, funId, funCmd);
		}
		else if ("std_the_maximum_charging_time_of_battery_CV_mode".equals(funId))
		{
			ctrl = ctrl_set_the_maximum_charging_time_of_battery_CV_mode(pn, devAddr, funId, funCmd);
		}
		else if ("std_priority".equals(funId))
		{
			ctrl = ctrl_set_priority(pn, devAddr, funId, funCmd);
		}
		else if ("std_battery_return_voltage".equals(funId))
		{
			ctrl = ctrl_set_battery_return_voltage(pn, devAddr, funId, funCmd);
		}
		else if ("std_the_mains_charging_current".equals(funId))
		{
			ctrl = ctrl_set_the_mains_charging_current(pn, devAddr, funId, funCmd);
		}
		else if ("std_the_total_charging_current".equals(funId))
		{
			ctrl = ctrl_set_the_total_charging_current(pn, devAddr, funId, funCmd);
		}
		else if ("std_ac_output_frequency_setting".equals(funId))
		{
			ctrl = ctrl_std_ac_output_frequency_setting(pn, devAddr, funId, funCmd);
		}
		else if ("".equals(funId))
		{
			ctrl = ctrl_set_std_switch_ctrl(pn, devAddr, funId, funCmd);
		}
		else if ("std_buzzer_setting_ctrl_a".equals(funId))
		{
			ctrl = ctrl_std_buzzer_setting(pn, devAddr, funId, funCmd);
		}
		else if ("std_line_charge_setting_ctrl_b".equals(funId))
		{
			ctrl = ctrl_std_line_charge_setting(pn, devAddr, funId, funCmd);
		}
		else if ("std_line_voltage_range_mode_setting_ctrl_c".equals(funId))
		{
			ctrl = ctrl_std_line_voltage_range_mode_setting(pn, devAddr, funId, funCmd);
		}
		else if ("std_frequency_auto_sense_setting_ctrl_d".equals(funId))
		{
			ctrl = ctrl_std_frequency_auto_sense_setting(pn, devAddr, funId, funCmd);
		}
		else
		{
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, funId, Net.byte2HexStrSpace(funCmd));
			}
			
			return null;
		}
		
		if (ctrl == null)
		{
			
			if (Log.isError())
			{
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, funId, Net.byte2HexStrSpace(funCmd));
			}
			
			return null;
		}
		
		// The debug line logs the caller's funCmd input, not the built ctrl frame that is
		// returned.
		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devAddr, funId, Net.byte2HexStrSpace(funCmd));
		}
		
		return ctrl;
	}

	/**
	 * Produces a 5-byte frame: 'V', the first three bytes of cmd copied unchanged, then CR. cmd
	 * must hold at least three bytes, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	private byte[] ctrl_set_output_voltage_range(String pn, byte devAddr, String funId, byte[] cmd)
	{
		return new byte[] {'V' , cmd[0], cmd[1], cmd[2], 0xD};
	}
	
	/**
	 * This and the next eight builders share one 11-byte layout: "SASV", a two-digit parameter
	 * code, four value bytes from funCmd copied unchanged, then CR. For battery type the code is
	 * "16", so funCmd {'0','0','0','2'} becomes SASV160002 followed by CR. funCmd needs at least
	 * four bytes.
	 */
	private byte[] ctrl_set_battery_type(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '1', '6', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	/**
	 * Same SASV layout with parameter code "05".
	 */
	private byte[] ctrl_set_constant_voltage_charging_voltage(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '0', '5', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_battery_float_charge_voltage(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '0', '6', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_battery_shutdown_voltage(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '0', '7', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	/**
	 * Same SASV layout with parameter code "20".
	 */
	private byte[] ctrl_set_the_maximum_charging_time_of_battery_CV_mode(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '2', '0', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_priority(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '2', '1', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_battery_return_voltage(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '2', '2', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	/**
	 * Same SASV layout with parameter code "30".
	 */
	private byte[] ctrl_set_the_mains_charging_current(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '3', '0', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_the_total_charging_current(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'S', 'A', 'S', 'V', '3', '2', funCmd[0], funCmd[1], funCmd[2], funCmd[3], 0xD};
	}
	
	private byte[] ctrl_set_std_switch_ctrl(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		// The hex text of funCmd is read as a decimal integer, so it only parses when every hex
		// character is a decimal digit. Other text throws NumberFormatException out of fieldCtrl,
		// and any value other than 30 or 31 returns null.
		int value = Integer.valueOf(Net.byte2HexStr(funCmd));
		
		if (30 == value)
		{
			return new byte[] {};
		}
		else if (31 == value)
		{
			return new byte[] {};
		}
		
		return null;
	}
	
	private byte[] ctrl_std_ac_output_frequency_setting(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		// Converts funCmd to its hex text and takes the raw bytes of the first two characters,
		// using the platform default charset. If the text is "50", the frame is C, F, '5', '0',
		// CR. Text shorter than two characters throws.
		byte[] b = Net.byte2HexStr(funCmd).getBytes();
		
		return new byte[] {'C', 'F', b[0], b[1], 0xD};
	}
	
	/**
	 * This and the next three builders produce a 4-byte frame: 'P', the first byte of funCmd, a
	 * fixed letter A, B, C or D that selects the setting, then CR. Any bytes of funCmd after the
	 * first are ignored.
	 */
	private byte[] ctrl_std_buzzer_setting(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'P', funCmd[0], 'A', 0xD};
	}
	
	private byte[] ctrl_std_line_charge_setting(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'P', funCmd[0], 'B', 0xD};
	}
	
	private byte[] ctrl_std_line_voltage_range_mode_setting(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'P', funCmd[0], 'C', 0xD};
	}
	
	private byte[] ctrl_std_frequency_auto_sense_setting(String pn, byte devAddr, String funId, byte[] funCmd)
	{
		return new byte[] {'P', funCmd[0], 'D', 0xD};
	}
	
	/**
	 * Works like fieldCtrl, but without a value argument. The same funId strings choose a read
	 * builder, and an unknown id or a null result is logged at error level and gives null. The
	 * supported ids match the write ids, except the empty-string id.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte devAddr, String funId)
	{
		byte[] ctrl = null;
		
		if ("std_output_voltage_range".equals(funId))
		{
			ctrl = read_read_ac_output_voltage(pn, devAddr, funId);
		}
		else if ("std_ac_output_frequency_setting".equals(funId))
		{
			ctrl = read_ac_output_frequency(pn, devAddr, funId);
		}
		else if ("std_priority".equals(funId))
		{
			ctrl = read_output_priority(pn, devAddr, funId);
		}
		else if ("std_the_total_charging_current".equals(funId))
		{
			ctrl = read_total_charge_current(pn, devAddr, funId);
		}
		else if ("std_the_mains_charging_current".equals(funId))
		{
			ctrl = read_line_charge_current(pn, devAddr, funId);
		}
		else if ("std_battery_type".equals(funId))
		{
			ctrl = read_battery_type(pn, devAddr, funId);
		}
		else if ("std_constant_voltage_charging_voltage".equals(funId))
		{
			ctrl = read_cv_charge_voltage(pn, devAddr, funId);
		}
		else if ("std_battery_float_charge_voltage".equals(funId))
		{
			ctrl = read_float_charge_voltage(pn, devAddr, funId);
		}
		else if ("std_battery_return_voltage".equals(funId))
		{
			ctrl = read_battery_recovery_voltage(pn, devAddr, funId);
		}
		else if ("std_battery_shutdown_voltage".equals(funId))
		{
			ctrl = read_battery_under_voltage(pn, devAddr, funId);
		}
		else if ("std_the_maximum_charging_time_of_battery_CV_mode".equals(funId))
		{
			ctrl = read_max_absorption_time(pn, devAddr, funId);
		}
		else if ("std_buzzer_setting_ctrl_a".equals(funId))
		{
			ctrl = read_std_buzzer_setting_ctrl_a(pn, devAddr, funId);
		}
		else if ("std_line_charge_setting_ctrl_b".equals(funId))
		{
			ctrl = read_std_line_charge_setting_ctrl_b(pn, devAddr, funId);
		}
		else if ("std_line_voltage_range_mode_setting_ctrl_c".equals(funId))
		{
			ctrl = read_std_line_voltage_range_mode_setting_ctrl_c(pn, devAddr, funId);
		}
		else if ("std_frequency_auto_sense_setting_ctrl_d".equals(funId))
		{
			ctrl = read_std_frequency_auto_sense_setting_ctrl_d(pn, devAddr, funId);
		}
		else
		{
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, funId);
			}
			
			return null;
		}
		
		// This check covers a read builder that returns null. The builders in this class return
		// non-null arrays.
		if (ctrl == null)
		{
			
			if (Log.isError())
			{
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devAddr, funId);
			}
			
			return null;
		}
		
		if (Log.isDebug())
		{
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, devAddr, funId);
		}
		
		return ctrl;
	}
	
	/**
	 * Each read builder ignores pn, devAddr and funId, so the request bytes depend only on which
	 * builder ctrlRead chose.
	 */
	private byte[] read_read_ac_output_voltage(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_ac_output_frequency(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_output_priority(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_total_charge_current(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_line_charge_current(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_battery_type(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_cv_charge_voltage(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_float_charge_voltage(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_battery_recovery_voltage(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_battery_under_voltage(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_max_absorption_time(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_std_buzzer_setting_ctrl_a(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_std_line_charge_setting_ctrl_b(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_std_line_voltage_range_mode_setting_ctrl_c(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
	
	private byte[] read_std_frequency_auto_sense_setting_ctrl_d(String pn, byte devAddr, String funId)
	{
		return new byte[] {};
	}
}
