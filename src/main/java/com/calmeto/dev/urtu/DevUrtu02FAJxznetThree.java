/*
 * Talks to an inverter with AA AA framed commands: each poll sends two 11-byte queries, one
 * answered by a 64-byte configuration segment and one by an 85-byte runtime segment. Six control
 * frames are built by field id. Replies are accepted per sendId after a length check, a 16-bit
 * additive checksum and a trial parse. format reads the configuration reply at index 0 and the
 * runtime reply at index 1, the same order in which datFetchCmds adds the queries. It joins both
 * payloads into a 153-byte buffer whose last 4 bytes hold the sum of three raw output power
 * values.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02FAJxznetThree extends DevUrtu {

	// 数据长度
	private static final int CFG_LEN = 64;
	/**
	 * Runtime payload length; a full reply is 7 header bytes + 85 + 4 trailing bytes = 96.
	 */
	private static final int DAT_LEN = 85;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		
		byte[] tosend = null;
		int crc = 0;
		
		// 查询配置信息指令
		tosend = new byte[11];
		// Byte layout: two 0xAA start bytes, 0x00, the address, function 0x01, sub-code 0x02 for
		// this query, length 0, two checksum bytes, then 0x0A 0x0D.
		tosend[0] = (byte) 0xAA;
		tosend[1] = (byte) 0xAA;
		tosend[2] = 0x00;
		tosend[3] = devaddr;
		tosend[4] = 0x01;
		tosend[5] = 0x02;
		tosend[6] = 0x00;
		tosend[7] = 0x00;
		tosend[8] = 0x00;
		tosend[9] = 0x0A;
		tosend[10] = 0x0D;
		
		// 填充 crc, 直接放在数据段之后, 即 [7][8]字节
		crc = 0;
		// Plain sum of bytes 0..6, cut to 16 bits by the short cast; the byte order inside [7][8]
		// is whatever Net.short2byte produces.
		for(int i=0; i<7; i++) {
			crc += Net.byte2int(tosend[i]);
		}
		System.arraycopy(Net.short2byte((short) crc), 0, tosend, 7, 2);
		
		ret.add(tosend);
		
		if(Log.isDebug()) {
			Log.debug("querySysInfo pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(tosend));
		}
		
		// 查询运行参数指令
		tosend = new byte[11];
		tosend[0] = (byte) 0xAA;
		tosend[1] = (byte) 0xAA;
		tosend[2] = 0x00;
		tosend[3] = devaddr;
		tosend[4] = 0x01;
		// Sub-code 0x01 selects the runtime query; every other byte matches the configuration
		// query, so only the checksum differs.
		tosend[5] = 0x01;
		tosend[6] = 0x00;
		tosend[7] = 0x00;
		tosend[8] = 0x00;
		tosend[9] = 0x0A;
		tosend[10] = 0x0D;
		
		// 填充 crc, 直接放在数据段之后, 即 [7][8]字节
		crc = 0;
		for(int i=0; i<7; i++) {
			crc += Net.byte2int(tosend[i]);
		}
		System.arraycopy(Net.short2byte((short) crc), 0, tosend, 7, 2);
		
		ret.add(tosend);
		
		if(Log.isDebug()) {
			Log.debug("queryRuntime pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(tosend));
		}
		
		return ret;
	}
	
	@Override
	public final boolean checkFormat4Segment(String pn, int sendId, byte[] dat4seg) {
		// sendId 0 is the configuration reply, which is 7 + 64 + 4 = 75 bytes.
		if(sendId == 0) {
			if(dat4seg.length != 7 + CFG_LEN + 4) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, sendId, Net.byte2HexStrSpace(dat4seg));
				}
				return false;
			}
			
			if(!checkCrc(dat4seg)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat4seg));
				}
				return false;
			}
			
			// The 64 bytes after the 7-byte header are parsed as segment 0 only to prove that they
			// decode.
			return (parseCfg(dat4seg, 7, CFG_LEN) != null);
		}
		
		if(sendId == 1) {
			if(dat4seg.length != 7 + DAT_LEN + 4) {
				if(Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, sendId, Net.byte2HexStrSpace(dat4seg));
				}
				return false;
			}
			
			if(!checkCrc(dat4seg)) {
				if(Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat4seg));
				}
				return false;
			}
			// 末尾多留 4 字节, 与含计算值的数据段长度一致
			byte[] tmp = new byte[dat4seg.length + 4];
			// Copying into a buffer 4 bytes longer gives 100 bytes for a 96-byte reply.
			System.arraycopy(dat4seg, 0, tmp, 0, dat4seg.length);
			
			// Segment 1 is checked at 89 bytes, the width it has in format's buffer; the copy
			// covers indices 7..95 of the 100-byte tmp.
			return (parseDat(tmp, 7, DAT_LEN + 4) != null);
		}
		
		// Any sendId other than 0 or 1 is rejected.
		return false;
	}

	/**
	 * 计算所有需要计算的值
	 */
	@Override
	public final byte[] format(ArrayList<byte[]> dat) {
		// Each reply carries 11 framing bytes (7 header and 4 trailing), so 75 + (96 + 4) - 22 =
		// 153 = 64 + 85 + 4.
		int len = dat.get(0).length + (dat.get(1).length + 4) - 22;
		byte[] alldat = new byte[len];
		// Configuration goes to bytes 0..63 and runtime data to bytes 64..148.
		System.arraycopy(dat.get(0), 7, alldat, 0, CFG_LEN);
		System.arraycopy(dat.get(1), 7, alldat, CFG_LEN, DAT_LEN);
		
		// Parsed while the last 4 bytes are still zero; the power sum is written only after the
		// three raw values have been read.
		DevData devdat = this.parse(alldat);
		
		// 三相输出功率之和, 写入末尾 4 字节
		Integer powerR = (Integer) devdat.getRawVal(this.getOptionalField("output_power_r"));
		Integer powerS = (Integer) devdat.getRawVal(this.getOptionalField("output_power_s"));
		Integer powerT = (Integer) devdat.getRawVal(this.getOptionalField("output_power_t"));
		// The three raw values are summed as ints and stored at len-4, that is, bytes 149..152.
		System.arraycopy(Net.int2byte(powerR.intValue() + powerS.intValue() + powerT.intValue()), 0, alldat, len - 4, 4);
		
		return alldat;
	}

	@Override
	public final DevData parse(byte[] alldat) {
		// Only the 153-byte layout built by format is accepted, and a mismatch returns null
		// without logging.
		if(alldat.length != CFG_LEN + DAT_LEN + 4) {
			return null;
		}
		DevDataUrtu02FAJxznetThree devData = new DevDataUrtu02FAJxznetThree(this, alldat);
		return devData.parseUrtuSegments(alldat) ? devData : null;
	}
	
	private final UrtuSegmentVal parseCfg(byte[] alldat, int pos, int length) {
		byte[] segDat = new byte[length];
		System.arraycopy(alldat, pos, segDat, 0, length);
		return (CFG_LEN == length) ? this.parseUrtuSegment(0, segDat) : null;
	}
	
	private final UrtuSegmentVal parseDat(byte[] alldat, int pos, int length) {
		byte[] segDat = new byte[length];
		System.arraycopy(alldat, pos, segDat, 0, length);
		return (DAT_LEN + 4 == length) ? this.parseUrtuSegment(1, segDat) : null;
	}

	private final boolean checkCrc(byte[] dat) {
		int sum = 0;
		// Sums every byte before the last 4 (header and payload) and compares the full int sum
		// with the 16-bit value read at length-4.
		for(int i=0; i<dat.length-4; i++) {
			sum += Net.byte2int(dat[i]);
		}
		return ( ( sum == Net.short2int(Net.byte2short(dat, dat.length - 4))) ? true : false );
	}
	
	/**
	 * Shared by the five control frames without payload; it assumes the 11-byte layout with the
	 * checksum at [7][8].
	 */
	private final void fillCrc(byte[] cmd) {
		// 填充 crc, 直接放在数据段之后, 即 [7][8]字节
		int crc = 0;
		for(int i=0; i<7; i++) {
			crc += Net.byte2int(cmd[i]);
		}
		System.arraycopy(Net.short2byte((short) crc), 0, cmd, 7, 2);
	}

	@Override
	public byte[] fieldCtrl(String pn, byte devaddr, String fid, byte[] cmd) {
		
		byte[] writeCmd = null;
		
		// An unknown or null fid matches no branch, so writeCmd stays null and is logged and
		// returned as null.
		if("reset_energy_record".equals(fid)) {
			writeCmd = ctrl_reset_energy_record(pn, devaddr, fid, cmd);
		}else if("enable_dc_current_calibrate_function".equals(fid)) {
			writeCmd = ctrl_enable_dc_current_calibrate_function(pn, devaddr, fid, cmd);
		}else if("enable_grid_voltage_calibrate_function".equals(fid)) {
			writeCmd = ctrl_enable_grid_voltage_calibrate_function(pn, devaddr, fid, cmd);
		}else if("remote_off_of_the_inverter".equals(fid)) {
			writeCmd = ctrl_remote_off_of_the_inverter(pn, devaddr, fid, cmd);
		}else if("cancel_remote_off_of_the_inverter".equals(fid)) {
			writeCmd = ctrl_cancel_remote_off_of_the_inverter(pn, devaddr, fid, cmd);
		}else if("limit_the_output_power".equals(fid)) {
			writeCmd = ctrl_limit_the_output_power(pn, devaddr, fid, cmd);
		}
		
		if(writeCmd == null) {
			if(Log.isError()) {
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fid, Net.byte2HexStrSpace(cmd));
			}
			return null;
		}
		
		if(Log.isDebug()) {
			Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", pn, devaddr, fid, Net.byte2HexStrSpace(cmd));
		}
		
		return writeCmd;
	}
	
	/**
	 * Function 0x03 marks control frames; sub-codes 0x00 to 0x05 select the operation, and the pn,
	 * fid and cmd parameters are unused here.
	 */
	private final byte[] ctrl_reset_energy_record(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[11];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x00;
		writeCmd[6] = 0x00;				// len 默认一定为零
		writeCmd[7] = 0x00;
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x0A;
		writeCmd[10] = 0x0D;
		
		this.fillCrc(writeCmd);
		
		return writeCmd;
	}
	
	private final byte[] ctrl_enable_dc_current_calibrate_function(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[11];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x01;
		writeCmd[6] = 0x00;				// len 默认一定为零
		writeCmd[7] = 0x00;
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x0A;
		writeCmd[10] = 0x0D;
		
		this.fillCrc(writeCmd);
		
		return writeCmd;
	}
	
	private final byte[] ctrl_enable_grid_voltage_calibrate_function(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[11];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x02;
		writeCmd[6] = 0x00;				// len 默认一定为零
		writeCmd[7] = 0x00;
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x0A;
		writeCmd[10] = 0x0D;
		
		this.fillCrc(writeCmd);
		
		return writeCmd;
	}
	
	private final byte[] ctrl_remote_off_of_the_inverter(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[11];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x03;
		writeCmd[6] = 0x00;				// len 默认一定为零
		writeCmd[7] = 0x00;
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x0A;
		writeCmd[10] = 0x0D;
		
		this.fillCrc(writeCmd);
		
		return writeCmd;
	}
	
	private final byte[] ctrl_cancel_remote_off_of_the_inverter(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[11];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x04;
		writeCmd[6] = 0x00;				// len 默认一定为零
		writeCmd[7] = 0x00;
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x0A;
		writeCmd[10] = 0x0D;
		
		this.fillCrc(writeCmd);
		
		return writeCmd;
	}
	
	private final byte[] ctrl_limit_the_output_power(String pn, byte devaddr, String fid, byte[] cmd) {
		byte[] writeCmd = new byte[12];
		writeCmd[0] = (byte) 0xAA;
		writeCmd[1] = (byte) 0xAA;
		writeCmd[2] = 0x00;
		writeCmd[3] = devaddr;
		writeCmd[4] = 0x03;
		writeCmd[5] = 0x05;
		writeCmd[6] = 0x01;				// len
		// Only cmd[0] is sent; an empty cmd throws ArrayIndexOutOfBoundsException.
		writeCmd[7] = cmd[0];
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x00;
		writeCmd[10] = 0x0A;
		writeCmd[11] = 0x0D;
		
		// 数据段占 [7], crc 放在其后, 即 [8][9]字节
		int crc = 0;
		// The sum runs over bytes 0..7 so that it includes the payload byte, unlike fillCrc, which
		// sums bytes 0..6.
		for(int i=0; i<8; i++) {
			crc += Net.byte2int(writeCmd[i]);
		}
		System.arraycopy(Net.short2byte((short) crc), 0, writeCmd, 8, 2);
		
		return writeCmd;
	}
	
}
