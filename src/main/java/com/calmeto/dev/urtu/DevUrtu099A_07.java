/*
 * Builds and checks the serial frames for one device model. datFetchCmds makes two read frames
 * addressed by pn. checkFormat4Segment accepts each reply only when its length and 16-bit byte sum
 * match and the base class can parse its payload. format joins the two accepted payloads, and
 * parse turns the joined bytes into a DevDataUrtu099A. fieldCtrl and ctrlRead map a point id to a
 * fixed write or read frame; each frame starts with 0x55 0xAA, carries devaddr at index 4, and has
 * index 3 equal to its length minus four.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu099A_07 extends DevUrtu {
	
	/**
	 * Payload bytes in segment 0; with PREFIX_SUFFIX added, a valid segment 0 reply is 111 + 21 =
	 * 132 bytes.
	 */
	private static final int SEG0_LEN = 111;
	/**
	 * Payload bytes in segment 1; a valid reply is 55 + 21 = 76 bytes, and the two payloads joined
	 * give the 166 bytes that parse requires.
	 */
	private static final int SEG1_LEN = 55;
	/**
	 * Nineteen bytes come before the payload and two after it; the two trailing bytes are the sum
	 * that checksum tests, which is why payloads are read from offset PREFIX_SUFFIX - 2 = 19.
	 */
	private static final int PREFIX_SUFFIX = 19 + 2;
	
	/**
	 * Returns two read frames, segment 0 first and then segment 1, each stamped with six address
	 * bytes from pn and closed with fullsum. pn must be at least 11 characters with digits in
	 * every field, or substring or Integer.valueOf throws; exactly 10 characters leaves an empty
	 * last field.
	 */
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		// pn is split by position into characters 0-3, 4-5, 6-7, 8-9 and the rest, each read as a
		// decimal number; e.g. 123456789012 gives 1234, 56, 78, 90 and 12.
		int wordAddr1 = Integer.valueOf(pn.substring(0, 4));
		int wordAddr2 = Integer.valueOf(pn.substring(4, 6));
		int wordAddr3 = Integer.valueOf(pn.substring(6, 8));
		int wordAddr4 = Integer.valueOf(pn.substring(8, 10));
		int wordAddr5 = Integer.valueOf(pn.substring(10));
		
		byte[] w1 = Net.int2byte(wordAddr1);
		byte[] w2 = Net.int2byte(wordAddr2);
		byte[] w3 = Net.int2byte(wordAddr3);
		byte[] w4 = Net.int2byte(wordAddr4);
		byte[] w5 = Net.int2byte(wordAddr5);
		
		// Keeps indexes 2 and 3 of the first field's converted bytes and index 3 of each other
		// field's, giving six bytes; all other bytes of each conversion are dropped.
		byte[] wordAddrs = new byte[] { w1[2], w1[3], w2[3], w3[3], w4[3], w5[3] };
		
		ArrayList<byte[]> cmds = new ArrayList<>();
		
		byte[] cmd1 = new byte[]{0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, (byte) 0x80, 0x01, 0x03, (byte) 0xe8,
				0x00, 0x6f, 0x00, 0x00};
		// Overwrites the six zero placeholders at indexes 6-11; this has to come before fullsum,
		// because the sum covers these bytes.
		System.arraycopy(wordAddrs, 0, cmd1, 6, 6);
		// Writes the sum of every byte before the last two into the last two bytes, changing cmd1
		// in place.
		fullsum(cmd1);
		cmds.add(cmd1);
		
		// The second frame is 29 bytes long (index 3 is 0x19 = 29 - 4) and is stamped and summed
		// the same way as the first.
		byte[] cmd2 = new byte[]{0x55, (byte) 0xAA, 0x00, 0x19, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, (byte) 0x80, 0x03, 0x0f, (byte) 0xa7,
				0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x04, 0x00, 0x00};
		System.arraycopy(wordAddrs, 0, cmd2, 6, 6);
		fullsum(cmd2);
		cmds.add(cmd2);
		
		//读取配置参数时，发送两条指令去读取
		
		return cmds;
	}
	
	/**
	 * 判断数据是否符合当前型号的规范
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int segindex, byte[] pdu) {
		// A segment 0 reply returns true only if it passes three checks in order: exact length,
		// byte sum, then a non-null parse; the first failure returns false.
		if (segindex == 0) {
			if (pdu.length != SEG0_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN + PREFIX_SUFFIX, pdu.length);
				}
				return false;
			} else {
				boolean ret = checksum(pdu);
				if (!ret) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it,  dat: %s", pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					// The payload starts after the 19 prefix bytes and is pdu.length - 21 long,
					// which the length check has already fixed at 111; the parsed value is only
					// tested for null and then discarded.
					UrtuSegmentVal segVal = parseSeg0(pdu, PREFIX_SUFFIX - 2, pdu.length - PREFIX_SUFFIX);
					if (segVal == null) {
						return false;
					}
					return true;
				}
			}
		}
		// Segment 1 goes through the same three checks, with a 76-byte reply and a 55-byte
		// payload.
		if (segindex == 1) {
			if (pdu.length != SEG1_LEN + PREFIX_SUFFIX) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN + PREFIX_SUFFIX, pdu.length);
				}
				return false;
			} else {
				boolean ret = checksum(pdu);
				if (!ret) {
					if (Log.isDebug()) {
						Log.debug("pdu crc check error, we will discard it,  dat: %s", pn, Net.byte2HexStrSpace(pdu));
					}
					return false;
				} else {
					UrtuSegmentVal segVal = parseSeg1(pdu, PREFIX_SUFFIX - 2, pdu.length - PREFIX_SUFFIX);
					if (segVal == null) {
						return false;
					}
					return true;
				}
			}
		}
		// Any segindex other than 0 or 1 is rejected.
		return false;
	}
	
	/**
	 * Copies len bytes from offset into a new array and passes them to the base class's
	 * parseUrtuSegment as segment 0; a copy whose length is not SEG0_LEN yields null without
	 * parsing.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] pdu, int offset, int len) {
		byte[] segment = new byte[len];
		System.arraycopy(pdu, offset, segment, 0, segment.length);
		return segment.length != SEG0_LEN ? null : parseUrtuSegment(0, segment);
	}
	
	/**
	 * Same as parseSeg0, but for segment 1 with SEG1_LEN.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] pdu, int offset, int len) {
		byte[] segment = new byte[len];
		System.arraycopy(pdu, offset, segment, 0, segment.length);
		return segment.length != SEG1_LEN ? null : parseUrtuSegment(1, segment);
	}
	
	/**
	 * Copies 111 bytes from pdus.get(0) and then 55 from pdus.get(1), each starting at offset 19,
	 * into one 166-byte array that parse accepts. Nothing is checked here: fewer than two entries
	 * or a shorter reply makes arraycopy throw. Callers should pass replies that
	 * checkFormat4Segment has accepted, in segment order.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> pdus) {
		//是否在此处做数据异常检测，以免解析类出错？
		int payloadlen = SEG0_LEN + SEG1_LEN;
		byte[] payload = new byte[payloadlen];
		
		System.arraycopy(pdus.get(0), PREFIX_SUFFIX - 2, payload, 0, SEG0_LEN);
		System.arraycopy(pdus.get(1), PREFIX_SUFFIX - 2, payload, SEG0_LEN, SEG1_LEN);
		
		return payload;
	}
	
	@Override
	public DevData parse(byte[] dat) {
		// Anything other than the 166 bytes produced by format is rejected with null, and so is
		// data that DevDataUrtu099A fails to parse.
		if (dat.length != SEG0_LEN + SEG1_LEN) {
			return null;
		}
		
		DevDataUrtu099A data = new DevDataUrtu099A(this, dat);
		if (!data.parseUrtuSegments(dat)) {
			return null;
		}
		return data;
	}
	
	/**
	 * 完整报文的 sum 和字段总和
	 */
	public static final byte[] fullsum(byte[] dat) {
		// Sums every byte except the last two and casts the total to short, so only its low 16
		// bits survive; a total of 0x1234F keeps 0x234F. Those two bytes are written over the end
		// of dat, and the same array is returned. dat must be at least two bytes long.
		int sum = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			sum += Net.byte2int(dat[i]);
		}
		
		byte[] sumBytes = Net.short2byte((short) sum);
		System.arraycopy(sumBytes, 0, dat, dat.length - 2, 2);
		return dat;
	}
	
	/**
	 * 完整报文的 sum 和字段总和
	 */
	public static final boolean checksum(byte[] dat) {
		// Sums every byte except the last two and compares the total with the 16-bit value stored
		// in the last two bytes. The sum is cut to 16 bits before the compare, as fullsum stores
		// it.
		int sum = 0;
		for (int i = 0; i < dat.length - 2; i++) {
			sum += Net.byte2short(dat[i]);
		}
		
		int wcrc = Net.byte2short(dat, dat.length - 2);
		return wcrc == (short) sum;
	}
	
	// ###########################  命令 ###########################
	// ####################################################################
	// ####################################################################
	
	/**
	 * @return 以 null 返回时，表示不支持这个写操作
	 */
	public byte[] fieldCtrl(String pn, byte devaddr, String id, byte[] value) {
		// Picks the frame builder by exact id match. An unknown or null id leaves tcp null, so the
		// method logs an error and returns null. The builders read value[0], or value[0] and
		// value[1] for the two-byte points, so value must hold that many bytes; the two clear ids
		// ignore value. Each call returns a new array.
		byte[] tcp;
		
		if ("bse_grid_standard".equals(id)) {
			tcp = ctrl_bse_grid_standard(pn, devaddr, id, value);
		} else if ("bse_battery_type".equals(id)) {
			tcp = ctrl_bse_battery_type(pn, devaddr, id, value);
		} else if ("bse_operating_mode".equals(id)) {
			tcp = ctrl_bse_operating_mode(pn, devaddr, id, value);
		} else if ("bse_charge_limit_percentage".equals(id)) {
			tcp = ctrl_bse_charge_limit_percentage(pn, devaddr, id, value);
		} else if ("bse_discharge_limit_percentage".equals(id)) {
			tcp = ctrl_bse_discharge_limit_percentage(pn, devaddr, id, value);
		} else if ("bse_daylight_saving_time_month".equals(id)) {
			tcp = ctrl_bse_daylight_saving_time_month(pn, devaddr, id, value);
		} else if ("bse_summer_starting_valley_value".equals(id)) {
			tcp = ctrl_bse_summer_starting_valley_value(pn, devaddr, id, value);
		} else if ("bse_summer_end_valley_value".equals(id)) {
			tcp = ctrl_bse_summer_end_valley_value(pn, devaddr, id, value);
		} else if ("bse_winter_starting_valley_value".equals(id)) {
			tcp = ctrl_winter_starting_valley_value(pn, devaddr, id, value);
		} else if ("bse_winter_end_valley_value".equals(id)) {
			tcp = ctrl_bse_winter_end_valley_value(pn, devaddr, id, value);
		} else if ("bse_starting_time_of_holiday".equals(id)) {
			tcp = ctrl_bse_starting_time_of_holiday(pn, devaddr, id, value);
		} else if ("bse_end_time_of_holiday".equals(id)) {
			tcp = ctrl_bse_end_time_of_holiday(pn, devaddr, id, value);
		} else if ("bse_weekend_starting_valley_value".equals(id)) {
			tcp = ctrl_bse_weekend_starting_valley_value(pn, devaddr, id, value);
		} else if ("bse_weekend_end_valley_value".equals(id)) {
			tcp = ctrl_bse_weekend_end_valley_value(pn, devaddr, id, value);
		} else if ("bse_feeder_power_limit".equals(id)) {
			tcp = ctrl_bse_feeder_power_limit(pn, devaddr, id, value);
		} else if ("bse_maximum_limit_percentage".equals(id)) {
			tcp = ctrl_bse_maximum_limit_percentage(pn, devaddr, id, value);
		} else if ("bse_input_mode".equals(id)) {
			tcp = ctrl_bse_input_mode(pn, devaddr, id, value);
		} else if ("bse_grid_output".equals(id)) {
			tcp = ctrl_bse_grid_output(pn, devaddr, id, value);
		} else if ("bse_clearing_events".equals(id)) {
			tcp = ctrl_bse_clearing_events(pn, devaddr, id, value);
		} else if ("bse_clear_electricity".equals(id)) {
			tcp = ctrl_bse_clear_electricity(pn, devaddr, id, value);
		} else {
			tcp = null;
		}
		
		if (null == tcp) {
			if (Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			}
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, id, Net.byte2HexStrSpace(value));
			}
			return tcp;
		}
	}
	
	/**
	 * One-byte write of 22 bytes: index 3 is 0x12, and byte 18 is 0x01, matching the single value
	 * byte at index 19. It differs from the other one-byte writes by having 0x82 at index 13.
	 */
	private byte[] ctrl_bse_grid_output(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】输出源优先级
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x82, 0x01, 0x10, 0x6b, 0x00,
				0x01, value[0], 0x00, 0x00};
	}
	
	/**
	 * Same one-byte layout with 0x81 at index 13; only bytes 15-16 (0x10 0x6a) set it apart from
	 * the next two builders.
	 */
	private byte[] ctrl_bse_input_mode(String pn, byte devaddr, String id, byte[] value) {
		//【主动按key】输入模式
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x6a, 0x00,
				0x01, value[0], 0x00, 0x00};
	}
	
	/**
	 * One-byte write whose bytes 15-16 are 0x10 0x69.
	 */
	private byte[] ctrl_bse_maximum_limit_percentage(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】最大馈感功率百分比
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x69, 0x00,
				0x01, value[0], 0x00, 0x00};
	}
	
	/**
	 * One-byte write whose bytes 15-16 are 0x10 0x68.
	 */
	private byte[] ctrl_bse_feeder_power_limit(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】馈感功率限值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x68, 0x00,
				0x01, value[0], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write of 23 bytes: index 3 is 0x13, and byte 18 is 0x02, followed by value[0] and
	 * value[1] in that order. The two-byte builders below differ only in byte 16.
	 */
	private byte[] ctrl_bse_weekend_end_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】周末谷电结束值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x14, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x12.
	 */
	private byte[] ctrl_bse_weekend_starting_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】周末谷电开始值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x12, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x10.
	 */
	private byte[] ctrl_bse_end_time_of_holiday(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】节假日结束时间
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x10, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x0e.
	 */
	private byte[] ctrl_bse_starting_time_of_holiday(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】节假日开始时间
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x0e, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x0c.
	 */
	private byte[] ctrl_bse_winter_end_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】冬季谷电结束值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x0c, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x0a; fieldCtrl reaches it through the id
	 * bse_winter_starting_valley_value.
	 */
	private byte[] ctrl_winter_starting_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】冬季谷电开始值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x0a, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x08.
	 */
	private byte[] ctrl_bse_summer_end_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】夏季谷电结束值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x08, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x06.
	 */
	private byte[] ctrl_bse_summer_starting_valley_value(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】夏季谷电开始值
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x06, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * Two-byte write whose byte 16 is 0x04, the lowest of the two-byte group.
	 */
	private byte[] ctrl_bse_daylight_saving_time_month(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】夏令时开始月()
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x13, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x10, 0x04, 0x00,
				0x02, value[0], value[1], 0x00, 0x00};
	}
	
	/**
	 * One-byte write whose bytes 15-16 are 0x0f 0xab. The five one-byte builders from here to
	 * ctrl_bse_grid_standard share 0x0f at index 15 and step byte 16 down by one.
	 */
	private byte[] ctrl_bse_discharge_limit_percentage(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】放电限值百分比
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x0f, (byte) 0xab,
				0x00, 0x01, value[0], 0x00, 0x00};
	}
	
	private byte[] ctrl_bse_charge_limit_percentage(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】充电限值百分比
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x0f, (byte) 0xaa,
				0x00, 0x01, value[0], 0x00, 0x00};
	}
	
	private byte[] ctrl_bse_operating_mode(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】运行模式
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x0f, (byte) 0xa9,
				0x00, 0x01, value[0], 0x00, 0x00};
	}
	
	private byte[] ctrl_bse_battery_type(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】电池类型
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x0f, (byte) 0xa8,
				0x00, 0x01, value[0], 0x00, 0x00};
	}
	
	private byte[] ctrl_bse_grid_standard(String pn, byte devaddr, String id, byte[] value) {
		//		485
		//【主动按key】电网标准
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x12, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x81, 0x01, 0x0f, (byte) 0xa7,
				0x00, 0x01, value[0], 0x00, 0x00};
	}
	
	/**
	 * Takes no value: 21 bytes, with byte 18 = 0x01 followed only by the two trailing zero bytes.
	 */
	private byte[] ctrl_bse_clear_electricity(String pn, byte devaddr, String id, byte[] value) {
		//【485】电量清理
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, (byte) 0x82, 0x01, 0x1b, 0x58, 0x00,
				0x01, 0x00, 0x00};
	}
	
	/**
	 * Same as ctrl_bse_clear_electricity except for byte 16, which is 0x59 instead of 0x58.
	 */
	private byte[] ctrl_bse_clearing_events(String pn, byte devaddr, String id, byte[] value) {
		//【通讯口按key】清除事件
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x11, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x02, (byte) 0x82, 0x01, 0x1b, 0x59, 0x00,
				0x01, 0x00, 0x00};
	}
	
	//读操作：所有支持的点位都使用同一条读命令
	public byte[] ctrlRead(String pn, byte devaddr, String id) {
		// The 18 readable ids are the writable ones minus bse_clearing_events and
		// bse_clear_electricity. Those two, and any unknown or null id, give null and an error
		// log.
		byte[] tcp;
		
		//根据id获取相应点位的读命令
		if ("bse_grid_standard".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_battery_type".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_operating_mode".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_charge_limit_percentage".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_discharge_limit_percentage".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_daylight_saving_time_month".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_summer_starting_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_summer_end_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_winter_starting_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_winter_end_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_starting_time_of_holiday".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_end_time_of_holiday".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_weekend_starting_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_weekend_end_valley_value".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_feeder_power_limit".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_maximum_limit_percentage".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_input_mode".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else if ("bse_grid_output".equals(id)) {
			tcp = read_bse_output_source_priority(pn, devaddr, id);
		} else {
			tcp = null;
		}
		
		if (null == tcp) {
			if (Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return null;
		} else {
			if (Log.isDebug()) {
				Log.debug("pn: %s, devaddr: %d, id: %s", pn, devaddr, id);
			}
			return tcp;
		}
	}
	
	/**
	 * Returns a new 29-byte array with the same bytes as the second frame template in
	 * datFetchCmds. Only devaddr at index 4 varies, and pn and id are unused.
	 */
	private byte[] read_bse_output_source_priority(String pn, byte devaddr, String id) {
		//		485
		//【透传】输出源优先级
		return new byte[]{0x55, (byte) 0xAA, 0x00, 0x19, devaddr, 0x08, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x2, (byte) 0x80, 0x03, 0x0f, (byte) 0xa7,
				0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x04, 0x00, 0x00};
	}
	
	@Override
	public int getCrcVal() {
		return 2;
	}
	
	@Override
	public int getheadVal() {
		return 0x12;
	}
}
