/*
 * Validates, joins and parses the nine fixed-length data segments of one device model, and builds
 * that model's ASCII write commands. Each received segment is framed as one leading byte, a
 * fixed-length payload, two checksum bytes and one trailing byte. checkFormat4Segment checks a
 * segment's length and checksum, then hands its payload to the inherited parseUrtuSegment. format
 * expects the nine accepted segments and strips their framing into one 399-byte block; parse
 * accepts only a block of exactly that size and hands it to DevDataUrtu0922Salor_05. fieldCtrl
 * maps a field id to a builder that writes letters, the value, and a closing carriage return.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Crypto;
import misc.Log;
import misc.Net;

/**
 * DevUrtu variant whose segment indices run 0 to 8; every per-index method below uses the same
 * nine SEGn_LEN constants, so changing one length changes framing, joining and the 399-byte total
 * together.
 */
public class DevUrtu0922Salor_06 extends DevUrtu
{
	/**
	 * Payload byte counts of segments 0 to 8, excluding framing; they sum to
	 * 46+46+128+14+8+11+9+5+132 = 399, the exact size parse accepts.
	 */
	private static final int SEG0_LEN = 46;
	private static final int SEG1_LEN = 46;
	private static final int SEG2_LEN = 128;
	private static final int SEG3_LEN = 14;
	private static final int SEG4_LEN = 8;
	private static final int SEG5_LEN = 11;
	private static final int SEG6_LEN = 9;
	private static final int SEG7_LEN = 5;
	private static final int SEG8_LEN = 132;

	/**
	 * Framing bytes around each payload: the payload starts at offset 1, and checkCrc reads the
	 * checksum at length-3 and length-2, leaving one final byte, so a framed segment is payload +
	 * 4 (segment 0: 46 + 4 = 50).
	 */
	private static final int PREFIX_SUFFIX = 4;

	/**
	 * Returns nine entries, one per segment index 0 to 8, each an empty byte array; devaddr and pn
	 * are not used.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr)
	{
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		cmds.add(new byte[] {});
		return cmds;
	}

	/**
	 * Accepts a framed segment only if its index is 0 to 8, its length is the matching SEGn_LEN +
	 * 4, its checksum matches, and parseUrtuSegment returns non-null; the parsed value itself is
	 * discarded, only its presence matters.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int index, byte[] dat)
	{
		if (index == 0)
		{//46+4
			// Length is checked before the checksum because checkCrc indexes from b.length - 3 and
			// the parseSegN copy reads SEGn_LEN bytes from offset 1; both depend on the exact
			// size.
			if (dat.length != SEG0_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			// Offset 1 skips the leading frame byte; for segment 0 the payload is dat[1..46], the
			// checksum dat[47..48] and dat[49] the trailing byte.
			UrtuSegmentVal segv = parseSeg0(dat, 1, SEG0_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 1)
		{//46+4
			if (dat.length != SEG1_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg1(dat, 1, SEG1_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 2)
		{//128+4
			if (dat.length != SEG2_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG2_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg2(dat, 1, SEG2_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 3)
		{//14+4
			if (dat.length != SEG3_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG3_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg3(dat, 1, SEG3_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 4)
		{//8+4
			if (dat.length != SEG4_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG4_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg4(dat, 1, SEG4_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 5)
		{//11+4
			if (dat.length != SEG5_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG5_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg5(dat, 1, SEG5_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 6)
		{//9+4
			if (dat.length != SEG6_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG6_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg6(dat, 1, SEG6_LEN);
			if (segv == null)
				return false;
		}
		else if (index == 7)
		{//5+4
			if (dat.length != SEG7_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG7_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg7(dat, 1, SEG7_LEN);
			if (segv == null)
				return false;

		}
		else if (index == 8)
		{//132+4
			if (dat.length != SEG8_LEN + PREFIX_SUFFIX)
			{
				if (Log.isDebug())
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG8_LEN + PREFIX_SUFFIX, dat.length);
				return false;
			}

			if (!checkCrc(dat))
			{
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal segv = parseSeg8(dat, 1, SEG8_LEN);
			if (segv == null)
				return false;
		}
		else
			return false;

		// Reached only when the selected index passed all three checks; an index outside 0 to 8
		// returns false before this.
		return true;
	}

	/**
	 * Each parseSegN copies len bytes starting at start into a fresh array and passes it with its
	 * index to parseUrtuSegment; a len other than that segment's constant returns null after the
	 * copy.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		// Callers in this class pass the constant itself, so this check only rejects calls made
		// with another length.
		if (len != SEG0_LEN)
			return null;

		return parseUrtuSegment(0, seg);
	}

	private final UrtuSegmentVal parseSeg1(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG1_LEN)
			return null;

		return parseUrtuSegment(1, seg);
	}

	private final UrtuSegmentVal parseSeg2(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG2_LEN)
			return null;

		return parseUrtuSegment(2, seg);
	}

	private final UrtuSegmentVal parseSeg3(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG3_LEN)
			return null;

		return parseUrtuSegment(3, seg);
	}

	private final UrtuSegmentVal parseSeg4(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG4_LEN)
			return null;

		return parseUrtuSegment(4, seg);
	}

	private final UrtuSegmentVal parseSeg5(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG5_LEN)
			return null;

		return parseUrtuSegment(5, seg);
	}

	private final UrtuSegmentVal parseSeg6(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG6_LEN)
			return null;

		return parseUrtuSegment(6, seg);
	}

	private final UrtuSegmentVal parseSeg7(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG7_LEN)
			return null;

		return parseUrtuSegment(7, seg);
	}

	private final UrtuSegmentVal parseSeg8(byte[] b, int start, int len)
	{
		byte[] seg = new byte[len];
		System.arraycopy(b, start, seg, 0, len);

		if (len != SEG8_LEN)
			return null;

		return parseUrtuSegment(8, seg);
	}

	/**
	 * Expects at least nine segments in index order, each already accepted by checkFormat4Segment;
	 * payloads are laid end to end without framing.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> segs)
	{
		// Total framed length minus 4 framing bytes per segment; with valid segments this is (399
		// + 36) - 36 = 399 bytes.
		int nLen = segs.get(0).length + segs.get(1).length + segs.get(2).length + segs.get(3).length + segs.get(4).length + segs.get(5).length + segs.get(6).length + segs.get(7).length + segs.get(8).length - (9 * 4);
		byte[] b = new byte[nLen];

		// Each copy reads from offset 1 of its segment; destination offsets are running sums of
		// the earlier lengths: 0, 46, 92, 220, 234, 242, 253, 262 and 267.
		System.arraycopy(segs.get(0), 1, b, 0, SEG0_LEN);
		System.arraycopy(segs.get(1), 1, b, SEG0_LEN, SEG1_LEN);
		System.arraycopy(segs.get(2), 1, b, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		System.arraycopy(segs.get(3), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN, SEG3_LEN);
		System.arraycopy(segs.get(4), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN, SEG4_LEN);
		System.arraycopy(segs.get(5), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN, SEG5_LEN);
		System.arraycopy(segs.get(6), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN, SEG6_LEN);
		System.arraycopy(segs.get(7), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN,
				SEG7_LEN);
		System.arraycopy(segs.get(8), 1, b, SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN
				+ SEG7_LEN, SEG8_LEN);
		return b;
	}

	/**
	 * Returns null unless b is exactly 399 bytes, the size format produces, and the segment parse
	 * reports success.
	 */
	@Override
	public DevData parse(byte[] b)
	{
		if (b.length != SEG0_LEN + SEG1_LEN + SEG2_LEN + SEG3_LEN + SEG4_LEN + SEG5_LEN + SEG6_LEN + SEG7_LEN + SEG8_LEN)
			return null;

		// The same array is passed to the constructor and to parseUrtuSegments; a false result
		// discards the object and yields null.
		DevDataUrtu0922Salor_05 datav = new DevDataUrtu0922Salor_05(this, b);
		return datav.parseUrtuSegments(b) ? datav : null;
	}

	/**
	 * Compares the two checksum bytes stored at b.length - 3 and b.length - 2 with a crc16
	 * computed from offset 0 with count b.length - 3, so the leading frame byte and the payload
	 * are covered.
	 */
	public final boolean checkCrc(byte[] b)
	{
		boolean flag = false;//校验是否通过检验
		// Net.short2byte splits the 16-bit result into bytes in the order later compared with the
		// frame bytes by Net.byte2short.
		byte[] b_crc = Net.short2byte(Crypto.crc16(b, 0, b.length - 3));
		for (int i = 0; i < b_crc.length; i++)
		{/*crc校验特殊处理:如果模块crc校验码是0X28,0Xd,0Xa则加1处理*/
			// All three constants are positive, so signed byte comparison matches them; a computed
			// byte of 0x0d, for example, becomes 0x0e, and only a frame carrying that same
			// substitution passes.
			if (b_crc[i] == 0x28 || b_crc[i] == 0xd || b_crc[i] == 0xa)
				b_crc[i] = (byte) (b_crc[i] + 1);
		}
		// Reads two bytes from each array as shorts and compares them; the final frame byte at
		// b.length - 1 takes no part in the check.
		flag = (Net.byte2short(b, b.length - 3) == Net.byte2short(b_crc, 0));
		return flag;
	}

	/**
	 * Dispatches on the exact, case-sensitive id string to one builder; unknown ids and builders
	 * that return null both log an error and return null, otherwise the built command is returned.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] b = null;

		if ("set_the_max_output_power".equals(id))//最大输出功率
		{
			b = ctrl_field_set_the_max_output_power(pn, devaddr, id, cmd);
		}
		else if ("setting_max_charging_current".equals(id)) //设置最大充电电流
		{
			b = ctrl_field_setting_max_charging_current(pn, devaddr, id, cmd);
		}
		else if ("setting_feed_in_power_factor".equals(id)) //馈进功率因数百分比
		{
			b = ctrl_field_setting_feed_in_power_factor(pn, devaddr, id, cmd);
		}
		else if ("setting_battery_max".equals(id)) //设置放电() 放电停止电量百分比
		{
			b = ctrl_field_setting_battery_max(pn, devaddr, id, cmd);
		}
		else if ("setting_ac_charge_time".equals(id)) //设置市电充电时间
		{
			b = ctrl_field_setting_ac_charge_time(pn, devaddr, id, cmd);
		}
		else if ("setting_ac_output_onoff_time".equals(id)) //设置市电输出窗口时间
		{
			b = ctrl_field_setting_ac_output_onoff_time(pn, devaddr, id, cmd);
		}
		else if ("setting_battery_stop_discharge_percentage".equals(id)) //设置放电()放电停止电量百分比
		{
			b = ctrl_field_setting_battery_stop_discharge_percentage(pn, devaddr, id, cmd);
		}
		else if ("set_the_max_feeding_power".equals(id)) //设置放电()最大馈进能力
		{
			b = ctrl_field_set_the_max_feeding_power(pn, devaddr, id, cmd);
		}
		else if ("set_Remote_switch_Device".equals(id))//开关
		{
			b = ctrl_field_set_Remote_turn_on_Devicer(pn, devaddr, id, cmd);
		}
		else if ("set_Date_and_time".equals(id))//设置时间
		{
			b = ctrl_field_set_Date_and_time(pn, devaddr, id, cmd);
		}
		else if ("set_floating_charging_voltage".equals(id))//浮充电压设置
		{
			b = ctrl_field_set_floating_charging_voltage(pn, devaddr, id, cmd);
		}
		else if ("set_bulk_charging_voltage".equals(id))//主体充电电压
		{
			b = ctrl_field_set_bulk_charging_voltage(pn, devaddr, id, cmd);
		}
		else if ("set_discharge_cutoff_voltage".equals(id))//放电截止电压
		{
			b = ctrl_field_set_discharge_cutoff_voltage(pn, devaddr, id, cmd);
		}
		else if ("set_redischarge_voltage".equals(id))//再放电电
		{
			b = ctrl_field_set_redischarge_voltage(pn, devaddr, id, cmd);
		}
		else if ("set_function_enable_or_disenable".equals(id)) //设置功能启用或禁用
		{
			b = ctrl_field_set_function_enable_or_disenable(pn, devaddr, id, cmd);
		}
		else if ("set_grid_power_adjustment".equals(id)) //设置并网功率调整
		{
			b = ctrl_field_set_grid_power_adjustment(pn, devaddr, id, cmd);
		}
		else if ("set_charging_switch".equals(id)) //设置充电开关
		{
			b = ctrl_field_set_charging_switch(pn, devaddr, id, cmd);
		}
		else
		{
			// Logs the incoming cmd bytes, not a built command, since none exists on this path.
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return null;
		}

		// Among the builders here, only the remote switch builder returns null, when its value is
		// neither 0 nor 1.
		if (b == null)
		{
			if (Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return null;
		}
		else
		{
			// Debug output also shows the input cmd rather than the returned bytes.
			if (Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(cmd));
			return b;
		}
	}

	//最大输出功率
	private byte[] ctrl_field_set_the_max_output_power(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Layout: four letters in bytes 0 to 3, five decimal digits in bytes 4 to 8, carriage
		// return (13) in byte 9.
		int size = 5;
		byte[] ctrlCmd = new byte[10];
		ctrlCmd[0] = (byte) 'O';
		ctrlCmd[1] = (byte) 'P';
		ctrlCmd[2] = (byte) 'M';
		ctrlCmd[3] = (byte) 'P';
		// Net.byte2short reads cmd[0..1]; a value of 300 becomes "300" and is padded to "00300",
		// while a negative value keeps its '-' sign, which convertStringToByteArray cannot parse.
		String stringValue = String.valueOf(Net.byte2short(cmd, 0));
		if (stringValue.length() < size)
		{
			for (int i = stringValue.length(); i < size; i++)
				stringValue = "0" + stringValue;
		}
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 4, size);
		// 13 is ASCII carriage return, the closing byte every builder here writes last.
		ctrlCmd[9] = 13;
		return ctrlCmd;
	}

	//设置最大充电电流
	private byte[] ctrl_field_setting_max_charging_current(String pn, byte devaddr, String id, byte[] cmd)
	{
		// cmd[0..3] are copied unchanged into bytes 5 to 8, so cmd must hold at least four bytes
		// or the indexing throws ArrayIndexOutOfBoundsException.
		byte[] ctrlCmd = new byte[10];
		ctrlCmd[0] = (byte) 'M';
		ctrlCmd[1] = (byte) 'C';
		ctrlCmd[2] = (byte) 'H';
		ctrlCmd[3] = (byte) 'G';
		ctrlCmd[4] = (byte) 'C';
		ctrlCmd[5] = cmd[0];
		ctrlCmd[6] = cmd[1];
		ctrlCmd[7] = cmd[2];
		ctrlCmd[8] = cmd[3];
		ctrlCmd[9] = 13;
		return ctrlCmd;
	}

	//馈进功率因数百分比（+）
	private byte[] ctrl_field_setting_feed_in_power_factor(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Layout: four letters, a sign in byte 4, three characters in bytes 5 to 7, carriage
		// return in byte 8.
		int size = 3;
		byte[] ctrlCmd = new byte[9];
		ctrlCmd[0] = (byte) 'S';
		ctrlCmd[1] = (byte) 'O';
		ctrlCmd[2] = (byte) 'P';
		ctrlCmd[3] = (byte) 'F';
		String hexString = Net.byte2HexStr(cmd);
		if (hexString.startsWith(""))
		{
			// Takes hex characters 1 to 3, dropping the first, so Net.byte2HexStr must yield at
			// least four characters; a '-' is written in byte 4.
			byte[] sp = convertStringToByteArray(hexString.substring(1, 4));
			System.arraycopy(sp, 0, ctrlCmd, 5, size);
			ctrlCmd[4] = (byte) '-';

		}
		else
		{
			// Converts the whole hex string but copies only its first three bytes after a '+' in
			// byte 4.
			byte[] sp = convertStringToByteArray(hexString);
			System.arraycopy(sp, 0, ctrlCmd, 5, size);
			ctrlCmd[4] = (byte) '+';
		}
		ctrlCmd[8] = 13;
		return ctrlCmd;
	}

	//设置放电电池（放电停止电量百分比）
	private byte[] ctrl_field_setting_battery_max(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Layout: five letters, three zero-padded decimal digits in bytes 5 to 7, carriage return
		// in byte 8; a value of 20 is sent as "020".
		int size = 3;
		byte[] ctrlCmd = new byte[9];
		ctrlCmd[0] = (byte) 'S';
		ctrlCmd[1] = (byte) 'M';
		ctrlCmd[2] = (byte) 'D';
		ctrlCmd[3] = (byte) 'C';
		ctrlCmd[4] = (byte) 'C';
		String stringValue = String.valueOf(Net.byte2short(cmd, 0));
		if (stringValue.length() < size)
		{
			for (int i = stringValue.length(); i < size; i++)
				stringValue = "0" + stringValue;
		}
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 5, size);
		ctrlCmd[8] = 13;
		return ctrlCmd;
	}

	//设置市电充电时间
	private byte[] ctrl_field_setting_ac_charge_time(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Converts the hex text of cmd and copies its first nine characters into bytes 3 to 11,
		// after three letters; fewer than nine characters make the copy throw.
		int size = 9;
		byte[] ctrlCmd = new byte[13];
		ctrlCmd[0] = (byte) 'P';
		ctrlCmd[1] = (byte) 'K';
		ctrlCmd[2] = (byte) 'T';
		String stringValue = Net.byte2HexStr(cmd);
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 3, size);
		ctrlCmd[12] = 13;
		return ctrlCmd;
	}

	//设置市电输出窗口时间
	private byte[] ctrl_field_setting_ac_output_onoff_time(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Same layout as the charge time builder, a nine-character value after three letters, but
		// with a different letter prefix.
		int size = 9;
		byte[] ctrlCmd = new byte[13];
		ctrlCmd[0] = (byte) 'L';
		ctrlCmd[1] = (byte) 'D';
		ctrlCmd[2] = (byte) 'T';
		String stringValue = Net.byte2HexStr(cmd);
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 3, size);
		ctrlCmd[12] = 13;
		return ctrlCmd;
	}

	//设置放电()放电停止电量百分比
	private byte[] ctrl_field_setting_battery_stop_discharge_percentage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Four letters, then seven characters of the hex text of cmd in bytes 4 to 10, carriage
		// return in byte 11.
		int size = 7;
		byte[] ctrlCmd = new byte[12];
		ctrlCmd[0] = (byte) 'B';
		ctrlCmd[1] = (byte) 'C';
		ctrlCmd[2] = (byte) 'D';
		ctrlCmd[3] = (byte) 'P';
		String stringValue = Net.byte2HexStr(cmd);
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 4, size);
		ctrlCmd[11] = 13;
		return ctrlCmd;
	}

	//设置放电()最大馈进能力
	private byte[] ctrl_field_set_the_max_feeding_power(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Same five-digit zero-padded layout as the max output power builder, differing only in
		// its first letter.
		int size = 5;
		byte[] ctrlCmd = new byte[10];
		ctrlCmd[0] = (byte) 'G';
		ctrlCmd[1] = (byte) 'P';
		ctrlCmd[2] = (byte) 'M';
		ctrlCmd[3] = (byte) 'P';
		String stringValue = String.valueOf(Net.byte2short(cmd, 0));
		if (stringValue.length() < size)
		{
			for (int i = stringValue.length(); i < size; i++)
				stringValue = "0" + stringValue;
		}
		byte[] sp = convertStringToByteArray(stringValue);
		System.arraycopy(sp, 0, ctrlCmd, 4, size);
		ctrlCmd[9] = 13;
		return ctrlCmd;
	}

	/***
	 * 把16进制字符串转换成字节数组
	 * @param hexString
	 * @return byte[]
	 */
	public static byte[] convertStringToByteArray(String hexString)
	{
		// Each character is parsed as one base-16 digit and written back in upper case, so "0a3f"
		// becomes "0A3F" and decimal digits pass through unchanged; any non-hex character,
		// including '-', throws NumberFormatException.
		StringBuffer sb = new StringBuffer();
		int length = hexString.length();
		for (int i = 0; i < length; i++)
		{
			int tem = Integer.parseInt(hexString.substring(i, i + 1), 16);
			sb.append(Integer.toHexString(tem).toUpperCase());
		}
		char[] b = sb.toString().toCharArray();
		// An empty input reaches here as an empty char array; Net.charArr2Byte makes the bytes the
		// builders copy from.
		return Net.charArr2Byte(b);
	}

	//开关机
	private byte[] ctrl_field_set_Remote_turn_on_Devicer(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] ctrlData = {};
		byte[] downBytes = {};
		byte[] upBytes = {};
		// Reads cmd[0..1] as a short: 0 selects downBytes, 1 selects upBytes, and both are empty
		// arrays as written, so fieldCtrl returns an empty, non-null command for them.
		short sw = Net.byte2short(cmd, 0);
		if (sw == 0)
		{
			ctrlData = downBytes;
		}
		else if (sw == 1)
		{
			ctrlData = upBytes;
		}
		else
		{
			// Any other value returns null, which fieldCtrl logs as an unsupported write.
			return null;
		}
		return ctrlData;
	}

	//设置时间
	private byte[] ctrl_field_set_Date_and_time(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Three letters, then cmd[0..11] copied unchanged into bytes 3 to 14, carriage return in
		// byte 15; cmd needs at least twelve bytes.
		byte[] ctrlCmd = new byte[16];
		ctrlCmd[0] = (byte) 'D';
		ctrlCmd[1] = (byte) 'A';
		ctrlCmd[2] = (byte) 'T';
		ctrlCmd[3] = cmd[0];
		ctrlCmd[4] = cmd[1];
		ctrlCmd[5] = cmd[2];
		ctrlCmd[6] = cmd[3];
		ctrlCmd[7] = cmd[4];
		ctrlCmd[8] = cmd[5];
		ctrlCmd[9] = cmd[6];
		ctrlCmd[10] = cmd[7];
		ctrlCmd[11] = cmd[8];
		ctrlCmd[12] = cmd[9];
		ctrlCmd[13] = cmd[10];
		ctrlCmd[14] = cmd[11];
		ctrlCmd[15] = 13;
		return ctrlCmd;
	}

	//浮充电压设置
	private byte[] ctrl_field_set_floating_charging_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Five letters, cmd[0..3] copied unchanged into bytes 5 to 8, carriage return in byte 9;
		// this differs from the max charging current builder only in the letter in byte 4.
		byte[] ctrlCmd = new byte[10];
		ctrlCmd[0] = (byte) 'M';
		ctrlCmd[1] = (byte) 'C';
		ctrlCmd[2] = (byte) 'H';
		ctrlCmd[3] = (byte) 'G';
		ctrlCmd[4] = (byte) 'V';
		ctrlCmd[5] = cmd[0];
		ctrlCmd[6] = cmd[1];
		ctrlCmd[7] = cmd[2];
		ctrlCmd[8] = cmd[3];
		ctrlCmd[9] = 13;
		return ctrlCmd;
	}

	/**
	 * Same layout as the floating voltage builder, five letters plus four raw cmd bytes and a
	 * carriage return, with a different first letter.
	 */
	private byte[] ctrl_field_set_bulk_charging_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		byte[] ctrlCmd = new byte[10];
		ctrlCmd[0] = (byte) 'B';
		ctrlCmd[1] = (byte) 'C';
		ctrlCmd[2] = (byte) 'H';
		ctrlCmd[3] = (byte) 'G';
		ctrlCmd[4] = (byte) 'V';
		ctrlCmd[5] = cmd[0];
		ctrlCmd[6] = cmd[1];
		ctrlCmd[7] = cmd[2];
		ctrlCmd[8] = cmd[3];
		ctrlCmd[9] = 13;
		return ctrlCmd;
	}

	//放电截止电压
	private byte[] ctrl_field_set_discharge_cutoff_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Four letters, then cmd[0..8] in bytes 4 to 12, carriage return in byte 13; cmd needs at
		// least nine bytes.
		byte[] ctrlCmd = new byte[14];
		ctrlCmd[0] = (byte) 'B';
		ctrlCmd[1] = (byte) 'S';
		ctrlCmd[2] = (byte) 'C';
		ctrlCmd[3] = (byte) 'V';
		ctrlCmd[4] = cmd[0];
		ctrlCmd[5] = cmd[1];
		ctrlCmd[6] = cmd[2];
		ctrlCmd[7] = cmd[3];
		ctrlCmd[8] = cmd[4];
		ctrlCmd[9] = cmd[5];
		ctrlCmd[10] = cmd[6];
		ctrlCmd[11] = cmd[7];
		ctrlCmd[12] = cmd[8];
		ctrlCmd[13] = 13;
		return ctrlCmd;
	}

	//再放电压
	private byte[] ctrl_field_set_redischarge_voltage(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Five letters, then cmd[0..8] in bytes 5 to 13, carriage return in byte 14; one byte
		// longer than the cutoff voltage command because of the extra letter.
		byte[] ctrlCmd = new byte[15];
		ctrlCmd[0] = (byte) 'C';
		ctrlCmd[1] = (byte) 'S';
		ctrlCmd[2] = (byte) 'U';
		ctrlCmd[3] = (byte) 'B';
		ctrlCmd[4] = (byte) 'V';
		ctrlCmd[5] = cmd[0];
		ctrlCmd[6] = cmd[1];
		ctrlCmd[7] = cmd[2];
		ctrlCmd[8] = cmd[3];
		ctrlCmd[9] = cmd[4];
		ctrlCmd[10] = cmd[5];
		ctrlCmd[11] = cmd[6];
		ctrlCmd[12] = cmd[7];
		ctrlCmd[13] = cmd[8];
		ctrlCmd[14] = 13;
		return ctrlCmd;
	}

	//设置功能启用或禁用
	private byte[] ctrl_field_set_function_enable_or_disenable(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Three letters, then two raw bytes from cmd and a carriage return, six bytes in all.
		byte[] ctrlCmd = new byte[6];
		ctrlCmd[0] = (byte) 'E';
		ctrlCmd[1] = (byte) 'N';
		ctrlCmd[2] = (byte) 'F';
		ctrlCmd[3] = cmd[0];
		ctrlCmd[4] = cmd[1];
		ctrlCmd[5] = 13;
		return ctrlCmd;
	}

	//设置并网功率调整
	private byte[] ctrl_field_set_grid_power_adjustment(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Same sign-and-three-character layout as the feed-in power factor builder, with a
		// different four-letter prefix.
		int size = 3;
		byte[] ctrlCmd = new byte[9];
		ctrlCmd[0] = (byte) 'A';
		ctrlCmd[1] = (byte) 'B';
		ctrlCmd[2] = (byte) 'G';
		ctrlCmd[3] = (byte) 'P';
		String hexString = Net.byte2HexStr(cmd);
		if (hexString.startsWith(""))
		{
			// As in the feed-in builder, this branch drops the first hex character, writes
			// characters 1 to 3, and needs at least four of them.
			byte[] sp = convertStringToByteArray(hexString.substring(1, 4));
			System.arraycopy(sp, 0, ctrlCmd, 5, size);
			ctrlCmd[4] = (byte) '-';

		}
		else
		{
			byte[] sp = convertStringToByteArray(hexString);
			System.arraycopy(sp, 0, ctrlCmd, 5, size);
			ctrlCmd[4] = (byte) '+';
		}
		ctrlCmd[8] = 13;
		return ctrlCmd;
	}

	//设置充电开关
	private byte[] ctrl_field_set_charging_switch(String pn, byte devaddr, String id, byte[] cmd)
	{
		// Four letters, then cmd[0..10] copied unchanged into bytes 4 to 14, carriage return in
		// byte 15; cmd needs at least eleven bytes.
		byte[] ctrlCmd = new byte[16];
		ctrlCmd[0] = (byte) 'O';
		ctrlCmd[1] = (byte) 'F';
		ctrlCmd[2] = (byte) 'F';
		ctrlCmd[3] = (byte) 'C';
		ctrlCmd[4] = cmd[0];
		ctrlCmd[5] = cmd[1];
		ctrlCmd[6] = cmd[2];
		ctrlCmd[7] = cmd[3];
		ctrlCmd[8] = cmd[4];
		ctrlCmd[9] = cmd[5];
		ctrlCmd[10] = cmd[6];
		ctrlCmd[11] = cmd[7];
		ctrlCmd[12] = cmd[8];
		ctrlCmd[13] = cmd[9];
		ctrlCmd[14] = cmd[10];
		ctrlCmd[15] = 13;
		return ctrlCmd;
	}
}
