/*
 * Builds the byte frames for a device that is read in two configuration segments, and checks and
 * joins the replies. datFetchCmds makes two read frames that carry six bytes taken from pn and a
 * trailing sum. Each reply goes through checkFormat4Segment by index: segment 0 must be 221 bytes
 * and segment 1 must be 111. format then joins the two payloads into 290 bytes, which parse hands
 * to DevDataUrtu099A. fieldCtrl and ctrlRead map string ids to fixed write and read frames. All
 * frames start 0x55 0xaa, hold the length minus four at byte 3 and addr at byte 4, and end in two
 * sum bytes that fullsum writes and checksum verifies.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

/**
 * Extends DevUrtu, whose parseUrtuSegment the segment checks rely on; the class keeps no instance
 * fields, so every method works only on its arguments and the constants below.
 */
public class DevUrtu099A_16 extends DevUrtu {
	
	// 配置数据长度
	private static final int SEG0_LEN = 200;
    
    /**
     * Payload length of segment 1; with PREFIX_SUFFIX a valid segment-1 reply is 90 + 21 = 111
     * bytes.
     */
    private static final int SEG1_LEN = 90;
    
    /**
     * Framing around each payload: the payload starts at offset 19 and two sum bytes follow it, so
     * 19 + 2 = 21, and a 200-byte segment arrives in a 221-byte frame.
     */
    private static final int PREFIX_SUFFIX = 0x15;
	
	public DevUrtu099A_16() {
	}    
    
	/**
	 * Returns the two read frames in segment order, index 0 then 1, which is the same indexing
	 * that checkFormat4Segment and format use for the replies.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte netaddr) {
		
		// pn is cut into a four-digit field at 0 to 3 and two-digit fields at 4 to 5, 6 to 7, 8 to
		// 9 and from 10 to the end. For pn "123456789012" the fields are 1234, 56, 78, 90 and 12.
		// A pn shorter than 10 characters throws StringIndexOutOfBoundsException, and a
		// non-numeric or empty field throws NumberFormatException.
		byte[] u32_1 = Net.int2byte(Integer.valueOf(pn.substring(0, 4)));
		// Only element 3 of each Net.int2byte result is kept and the other three are dropped, so
		// each two-digit field becomes a single byte.
		int u32_2  = Net.int2byte(Integer.valueOf(pn.substring(4, 6)))[3];
		int u32_3  = Net.int2byte(Integer.valueOf(pn.substring(6, 8)))[3];
		int u32_4  = Net.int2byte(Integer.valueOf(pn.substring(8, 10)))[3];
		int u32_5  = Net.int2byte(Integer.valueOf(pn.substring(10)))[3];
		
		// 年份占两个字节
		byte[] dat = new byte[]{u32_1[2], u32_1[3], (byte)u32_2, (byte)u32_3, (byte)u32_4, (byte)u32_5,};

		ArrayList<byte[]> result = new ArrayList<>();
		
		// First frame, 21 bytes long: byte 3 is 0x11 = 17 = 21 - 4, the rule every frame in this
		// class follows. Bytes 6 to 11 are placeholders that dat overwrites, and the last two
		// bytes receive the sum.
		result.add(new byte[]{0x55, (byte) 0xaa, 0x00, 0x11, netaddr, 0x08,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x80, 0x01, 0x03, (byte)0xe8,
				0x00, 0x6f, 0x00, 0x00});
		// The copy has to come before fullsum because the sum covers bytes 6 to 11; summing first
		// would leave a sum computed over the zero placeholders.
		System.arraycopy(dat, 0, result.get(0), 6, dat.length);
		fullsum(result.get(0));
		
		// Second frame, 29 bytes long (0x19 = 25 = 29 - 4), built and summed the same way as the
		// first.
		result.add(new byte[]{0x55, (byte) 0xaa, 0x00, 0x19, netaddr, 0x08,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x02, (byte) 0x80, 0x03, 0x0f, (byte)0xa7,
				0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x27, 0x00,
				0x00});
		System.arraycopy(dat, 0, result.get(1), 6, dat.length);
		fullsum(result.get(1));
		
		return result;
	}

	/**
	 * Accepts a reply only if its length is exactly payload + 21, its trailing sum verifies and
	 * parseUrtuSegment returns non-null; any indx other than 0 or 1 is rejected without a log.
	 * Each debug log is guarded by Log.isDebug, so the hex dump is only built when debug output is
	 * on.
	 */
	@Override
	public boolean checkFormat4Segment(String pn, int indx, byte[] dat) {
		
		if(0 == indx) {
			
			// Length is tested first so that checksum and the payload copy never run on a frame of
			// the wrong size.
			if(dat.length != SEG0_LEN + PREFIX_SUFFIX) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN  + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			
			// 校验和
			if(!checksum(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}


			// The payload spans offsets 19 to 218, that is dat.length - 21 = 200 bytes from offset
			// 19, which leaves the two sum bytes at 219 and 220.
			if(null == parseSeg0(dat, 19, dat.length - PREFIX_SUFFIX)) {
				return false;
			}
			
		} else if(1 == indx) {
			
			if(dat.length != SEG1_LEN + PREFIX_SUFFIX) {
				if(Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG1_LEN  + PREFIX_SUFFIX, dat.length);
				}
				return false;
			}
			
			// 校验和
			if(!checksum(dat)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			// Same slicing for segment 1: 111 - 21 = 90 bytes from offset 19.
			if(null == parseSeg1(dat, 19, dat.length - PREFIX_SUFFIX)) {
				return false;
			}

			
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copies length bytes from offset into a new array and passes them to parseUrtuSegment as
	 * segment 0; checkFormat4Segment uses the result only as a null test. The copy runs before the
	 * length test, so a length that does not fit in dat throws instead of returning null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int length) {
		
		byte[] vals = new byte[length];
		
		System.arraycopy(dat, offset, vals, 0, length);
		
		if(length != SEG0_LEN) {
			return null;
		}
		
		return parseUrtuSegment(0, vals);
	}
	
	/**
	 * Segment-1 counterpart of parseSeg0, accepting exactly 90 bytes.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int length) {
		
		byte[] vals = new byte[length];
		
		System.arraycopy(dat, offset, vals, 0, length);
		
		if(length != SEG1_LEN) {
			return null;
		}

		return parseUrtuSegment(1, vals);
	}
	
	/**
	 * Joins the payloads of the segment-0 and segment-1 replies, each taken from offset 19, into
	 * 200 + 90 = 290 bytes. It checks nothing itself, so the replies should first pass
	 * checkFormat4Segment; an array too short for the copy makes System.arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> dats) {
		
		byte[] result = new byte[SEG0_LEN + SEG1_LEN];
		
		System.arraycopy(dats.get(0), 19, result, 0, SEG0_LEN);
		System.arraycopy(dats.get(1), 19, result, SEG0_LEN, SEG1_LEN);
		
		return result;
	}

	@Override
	public DevData parse(byte[] dat) {

		
		// Only an array of the length that format produces, 290 bytes, is accepted.
		if(SEG0_LEN + SEG1_LEN != dat.length) {
			return null;
		}
		
		DevDataUrtu099A ddu = new DevDataUrtu099A(this, dat);
		
		
		// A false from parseUrtuSegments discards the whole object, so a partly parsed DevData is
		// never returned.
		if(!ddu.parseUrtuSegments(dat)) {
			return null;
		}
		
		return ddu;
	}

	/**
	 * Writes a 16-bit additive sum of all bytes except the last two into those last two bytes, in
	 * place, and returns the same array. The int total is cut to a short, so only the low 16 bits
	 * survive: a total of 70000 is stored as 70000 - 65536 = 4464. The array needs at least two
	 * bytes; with exactly two, the loop adds nothing and the sum is 0.
	 */
	public static final byte[] fullsum(byte[] dat) {
		
		int checksum = 0;
		
		for(int i=0; i<dat.length-2; i++) {
			checksum += Net.byte2int(dat[i]);
		}	
		
		byte[] sumbs = Net.short2byte((short) checksum);

		System.arraycopy(sumbs, 0, dat, dat.length-2, 2);
		
		return dat;
	}	
	
	/**
	 * Recomputes the fullsum total over all but the last two bytes and compares it, as a short,
	 * with the value Net.byte2short reads at length - 2. A frame whose last two bytes came from
	 * fullsum passes when Net.short2byte and Net.byte2short use the same byte order.
	 */
	public static final boolean checksum(byte[] dat) {
		int checksum = 0;
		
		for(int i=0; i<dat.length-2; i++) {
			checksum += Net.byte2int(dat[i]);
		}
		
		short crc_recv = Net.byte2short(dat, dat.length-2);
		
		return crc_recv == (short) checksum;
	}

	/**
	 * Maps an id to a write-frame builder. Each builder copies leading bytes of cmd into the
	 * frame, so cmd must hold as many bytes as that builder reads, from one up to seven for
	 * system_time, or ArrayIndexOutOfBoundsException is thrown. Unknown ids are logged at error
	 * level and give null.
	 */
	@Override
	public byte[] fieldCtrl(String pn, byte addr, String id, byte[] cmd) {
		
		byte[] request = null;
		
		if("bse_grid_standard".equals(id)) {			
				request = ctrl_bse_grid_standard(pn, addr, id, cmd);
			} else if ("bse_battery_type".equals(id)) {
				request = ctrl_bse_battery_type(pn, addr, id, cmd);
			} else if ("bse_operating_mode".equals(id)) {
				request = ctrl_bse_operating_mode(pn, addr, id, cmd);
			} else if ("bse_charge_limit_percentage".equals(id)) {
				request = ctrl_bse_charge_limit_percentage(pn, addr, id, cmd);
			} else if ("bse_discharge_limit_percentage".equals(id)) {
				request = ctrl_bse_discharge_limit_percentage(pn, addr, id, cmd);
			} else if ("bse_daylight_saving_time_month".equals(id)) {
				request = ctrl_bse_daylight_saving_time_month(pn, addr, id, cmd);
			} else if ("bse_summer_starting_valley_value".equals(id)) {
				request = ctrl_bse_summer_starting_valley_value(pn, addr, id, cmd);
			} else if ("bse_summer_end_valley_value".equals(id)) {
				request = ctrl_bse_summer_end_valley_value(pn, addr, id, cmd);
			} else if ("bse_winter_starting_valley_value".equals(id)) {
				request = ctrl_winter_starting_valley_value(pn, addr, id, cmd);
			} else if ("bse_winter_end_valley_value".equals(id)) {
				request = ctrl_bse_winter_end_valley_value(pn, addr, id, cmd);
			} else if ("bse_starting_time_of_holiday".equals(id)) {
				request = ctrl_bse_starting_time_of_holiday(pn, addr, id, cmd);
			} else if ("bse_end_time_of_holiday".equals(id)) {
				request = ctrl_bse_end_time_of_holiday(pn, addr, id, cmd);
			} else if ("bse_weekend_starting_valley_value".equals(id)) {
				request = ctrl_bse_weekend_starting_valley_value(pn, addr, id, cmd);
			} else if ("bse_weekend_end_valley_value".equals(id)) {
				request = ctrl_bse_weekend_end_valley_value(pn, addr, id, cmd);
			} else if ("bse_feeder_power_limit".equals(id)) {
				request = ctrl_bse_feeder_power_limit(pn, addr, id, cmd);
			} else if ("bse_maximum_limit_percentage".equals(id)) {
				request = ctrl_bse_maximum_limit_percentage(pn, addr, id, cmd);
			} else if ("bse_input_mode".equals(id)) {
				request = ctrl_bse_input_mode(pn, addr, id, cmd);
			} else if ("bse_grid_output".equals(id)) {
				request = ctrl_bse_grid_output(pn, addr, id, cmd);
			} else if ("bse_clearing_events".equals(id)) {
				request = ctrl_bse_clearing_events(pn, addr, id, cmd);
			} else if ("bse_clear_electricity".equals(id)) {
				request = ctrl_bse_clear_electricity(pn, addr, id, cmd);
			} else if ("bse_charging_restore_settings".equals(id)) {
				request = ctrl_bse_charging_restore_settings(pn, addr, id, cmd);
			} else if ("bse_switch_machine_settings".equals(id)) {
				request = ctrl_bse_switch_machine_settings(pn, addr, id, cmd);
			} else if ("bse_address_setting".equals(id)) {
				request = ctrl_bse_address_setting(pn, addr, id, cmd);
			} else if ("bse_detection_enable".equals(id)) {
				request = ctrl_bse_detection_enable(pn, addr, id, cmd);
			} else if ("bse_iso_detection_enable".equals(id)) {
				request = ctrl_bse_iso_detection_enable(pn, addr, id, cmd);
			} else if ("bse_clear_the_overload_fault".equals(id)) {
				request = ctrl_bse_clear_the_overload_fault(pn, addr, id, cmd);
			} else if ("bse_clear_arc_fault".equals(id)) {
				request = ctrl_bse_clear_arc_fault(pn, addr, id, cmd);
			} else if ("system_time".equals(id)) {
				request = ctrl_system_time(pn, addr, id, cmd);
			} else {
				if(Log.isError()) {
					Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, id, Net.byte2HexStrSpace(cmd));
				}
				return null;
			}
		
		// Catches a builder that returns null and logs it with the same message as the unknown-id
		// branch.
		if (null == request) {
			if(Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, id, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		if(Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, addr, id, Net.byte2HexStrSpace(cmd));
		}
		
		return request;
	}
	
	//系统时间
	private byte[] ctrl_system_time(String pn, byte addr, String id, byte[] cmd) {
		
		// Write frames carry 0x81 at byte 13, and byte 18 gives the number of cmd bytes that
		// follow, here 0x07 for cmd[0] to cmd[6]. Byte 3 is 0x18 = 28 - 4, and the last two bytes
		// are returned as zero.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x18, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x0f, (byte) 0xa0, 0x00, 0x07, cmd[0], cmd[1],
							cmd[2], cmd[3], cmd[4], cmd[5], cmd[6], 0x00, 0x00};
			}

	// ISO检测使能
	private byte[] ctrl_bse_iso_detection_enable(String pn, byte addr, String id, byte[] cmd) {
		
		// One-byte write: byte 3 is 0x12 = 22 - 4, byte 18 is 0x01 and only cmd[0] is read. Among
		// the one-byte writes in this class, only bytes 15 and 16 differ apart from addr and
		// cmd[0].
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x70, 0x00, 0x01, cmd[0], 0x00, 0x00};
				
			}
	
	//检测使能 
	private byte[] ctrl_bse_detection_enable(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x6f, 0x00, 0x01, cmd[0], 0x00, 0x00};
				
			}
	
	// 地址设置
	private byte[] ctrl_bse_address_setting(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x6e, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 开关机设置
	private byte[] ctrl_bse_switch_machine_settings(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x6d, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 充电恢复设置
	private byte[] ctrl_bse_charging_restore_settings(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x6c, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 电网输出
	private byte[] ctrl_bse_grid_output(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
							0x00, 0x00, 0x00, 0x02, (byte) 0x81,
							0x01, 0x10, 0x6b, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 输入模式
	private byte[] ctrl_bse_input_mode(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x6a, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 最大限制百分比
	private byte[] ctrl_bse_maximum_limit_percentage(String pn, byte addr, String id, byte[] cmd) {
		
		// Two-byte write: 23 bytes long, byte 3 is 0x13 = 19, and byte 18 is 0x02 with cmd[0] and
		// cmd[1] copied in.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x68, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	// 馈网功率限制
	private byte[] ctrl_bse_feeder_power_limit(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x68, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	// 周末结束谷值
	private byte[] ctrl_bse_weekend_end_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		// Same two-byte layout as ctrl_bse_maximum_limit_percentage; this and the valley, holiday
		// and daylight-saving builders below differ only in byte 16, which falls by two from 0x14
		// down to 0x04.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x14, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}


	// 周末开始谷值
	private byte[] ctrl_bse_weekend_starting_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x12, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	// 节假日结束的时间
	private byte[] ctrl_bse_end_time_of_holiday(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x10, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	// 节假日开始的时间
	private byte[] ctrl_bse_starting_time_of_holiday(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x0e, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	// 冬季结束谷值
	private byte[] ctrl_bse_winter_end_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x0c, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	//冬季开始谷值
	private byte[] ctrl_winter_starting_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x0a, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	//夏季结束谷值
	private byte[] ctrl_bse_summer_end_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x08, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	// 夏季开始谷值
	private byte[] ctrl_bse_summer_starting_valley_value(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x06, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	//夏令时的月份
	private byte[] ctrl_bse_daylight_saving_time_month(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x13, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x10, 0x04, 0x00, 0x02, cmd[0], cmd[1], 0x00, 0x00};
	}

	//最大放电限制百分比
	private byte[] ctrl_bse_discharge_limit_percentage(String pn, byte addr, String id, byte[] cmd) {
	
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x0f, (byte) 0xab, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	//最大充电限制百分比
	private byte[] ctrl_bse_charge_limit_percentage(String pn, byte addr, String id, byte[] cmd) {
	
		// Three-byte write: 24 bytes long, byte 3 is 0x14 = 20 and byte 18 is 0x03, so cmd needs
		// at least three bytes.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x14, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x0f, (byte) 0xa9, 0x00, 0x03, cmd[0], cmd[1], cmd[2], 0x00, 0x00};
	}
		
	//工作模式
	private byte[] ctrl_bse_operating_mode(String pn, byte addr, String id, byte[] cmd) {

		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x0f, (byte) 0xa9, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}
	
	//电池种类
	private byte[] ctrl_bse_battery_type(String pn, byte addr, String id, byte[] cmd) {
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x0f, (byte) 0xa8, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}

	//并网标准
	private byte[] ctrl_bse_grid_standard(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x12, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x81,
				0x01, 0x0f, (byte) 0xa7, 0x00, 0x01, cmd[0], 0x00, 0x00};
	}
	
	//事件清除
	private byte[] ctrl_bse_clearing_events(String pn, byte addr, String id, byte[] cmd) {
		
		// Clear frames carry 0x82 at byte 13, are 21 bytes long (0x11 = 17), never read cmd, and
		// differ from each other only in byte 16, from 0x58 to 0x5b.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x11, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x82,
				0x01, 0x1b, 0x58, 0x00, 0x01, 0x00, 0x00};
	}
	
	//电表清零
	private byte[] ctrl_bse_clear_electricity(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x11, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x82,
				0x01, 0x1b, 0x59, 0x00, 0x01, 0x00, 0x00};
	}
	
	//清除过载故障
	private byte[] ctrl_bse_clear_the_overload_fault(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x11, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x82,
				0x01, 0x1b, 0x5a, 0x00, 0x01, 0x00, 0x00};
	}
	
	//清除电弧故障
	private byte[] ctrl_bse_clear_arc_fault(String pn, byte addr, String id, byte[] cmd) {
		
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x11, addr, 0x08, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x02, (byte) 0x82,
				0x01, 0x1b, 0x5b, 0x00, 0x01, 0x00, 0x00};
	}

	//读取电源优先级
	private byte[] read_bse_output_source_priority(String pn, byte addr, String id) {
		
		// Same bytes as the second datFetchCmds frame except element 26, which is 0x04 here and
		// 0x27 there. Bytes 6 to 11 stay zero, and pn and id do not change the result.
		return new byte[] {0x55, (byte) 0xaa, 0x00, 0x19, addr, 0x08, 0x00, 0x00, 0x00,
	    		0x00, 0x00, 0x00, 0x02, (byte) 0x80,
				0x03, 0x0f, (byte) 0xa7, 0x00, 0x05, 0x10, 0x04, 0x00, 0x12, 0x10, 0x68, 0x00, 0x04, 0x00, 0x00};
	}

	/**
	 * Every readable id yields this identical frame. The clear commands and system_time are not
	 * listed, so they take the unsupported branch and return null.
	 */
	@Override
	public byte[] ctrlRead(String pn, byte addr, String id) {
		
		byte[] request = null;

		if("bse_grid_standard".equals(id)) {			
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_battery_type".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_operating_mode".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_charge_limit_percentage".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_discharge_limit_percentage".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_daylight_saving_time_month".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_summer_starting_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_summer_end_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_winter_starting_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_winter_end_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_starting_time_of_holiday".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_end_time_of_holiday".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_weekend_starting_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_weekend_end_valley_value".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_feeder_power_limit".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_maximum_limit_percentage".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_input_mode".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_grid_output".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_charging_restore_settings".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_switch_machine_settings".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_address_setting".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_detection_enable".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else if ("bse_iso_detection_enable".equals(id)) {
			request = read_bse_output_source_priority(pn, addr, id);
		} else {
			if(Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, id);
			}
			return null;
		}
	
		if (null == request) {
			if(Log.isError()) {
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", pn, addr, id);
			}
			return null;
		}
		
		if(Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s", pn, addr, id);
		}
		
		return request;
	}

	/**
	 * Fixed value 0x12, which is 18; no method in this class reads it.
	 */
	@Override
	public int getheadVal() {
		return 0x12;
	}

	/**
	 * 2 is the number of trailing sum bytes that fullsum writes and checksum compares.
	 */
	@Override
	public int getCrcVal() {
		return 2;
	}
	
}
