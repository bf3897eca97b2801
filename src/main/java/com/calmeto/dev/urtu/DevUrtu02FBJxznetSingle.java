/*
 * Talks to an inverter over AA AA framed commands: each poll sends two queries, answered by a
 * 64-byte configuration segment and a 53-byte runtime segment. Six control frames are built by
 * field id. Each reply is accepted per sendId only after a length check, a 16-bit additive
 * checksum and a trial parse. format reads the configuration reply at index 0 and the runtime
 * reply at index 1, the order datFetchCmds adds them, and concatenates the two payloads into 117
 * bytes with no computed value. parse accepts only that length.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02FBJxznetSingle extends DevUrtu {

	// 数据长度
	private static final int CFG_LEN = 64;
	/**
	 * Runtime payload length; a full reply is 7 + 53 + 4 = 64 bytes.
	 */
	private static final int DAT_LEN = 53;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		
		byte[] tosend = null;
		int crc = 0;
		
		// 查询配置信息指令
		tosend = new byte[11];
		// Frame layout: 0xAA 0xAA, 0x00, the address, function 0x01, sub-code 0x02, length 0, a
		// 16-bit checksum at [7][8], then 0x0A 0x0D.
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
		// Adds bytes 0..6 and keeps the low 16 bits through the short cast.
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
		// Sub-code 0x01 turns the same frame into the runtime query, so only this byte and the
		// checksum differ.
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
		// sendId 0 must be the 75-byte configuration reply.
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
			
			return (parseCfg(dat4seg, 7, CFG_LEN) != null);
		}
		
		// sendId 1 must be the 64-byte runtime reply; no padding is added, because format appends
		// nothing after the runtime payload.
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
			
			// The 53 bytes after the 7-byte header must parse as segment 1; only success is
			// reported.
			return (parseDat(dat4seg, 7, DAT_LEN) != null);
		}
		
		// Any other sendId is rejected.
		return false;
	}
	
	private final UrtuSegmentVal parseCfg(byte[] alldat, int pos, int length) {
		byte[] segDat = new byte[length];
		System.arraycopy(alldat, pos, segDat, 0, length);
		return (CFG_LEN == length) ? this.parseUrtuSegment(0, segDat) : null;
	}
	
	private final UrtuSegmentVal parseDat(byte[] alldat, int pos, int length) {
		byte[] segDat = new byte[length];
		System.arraycopy(alldat, pos, segDat, 0, length);
		return (DAT_LEN == length) ? this.parseUrtuSegment(1, segDat) : null;
	}

	/**
	 * 计算所有需要计算的值
	 */
	@Override
	public final byte[] format(ArrayList<byte[]> dat) {
		// Both replies carry 11 framing bytes each, so 75 + 64 - 22 = 117 = 64 + 53.
		byte[] alldat = new byte[dat.get(0).length + dat.get(1).length - 22];
		// Configuration fills bytes 0..63 and the runtime payload fills bytes 64..116.
		System.arraycopy(dat.get(0), 7, alldat, 0, CFG_LEN);
		System.arraycopy(dat.get(1), 7, alldat, CFG_LEN, DAT_LEN);
		
		return alldat;
	}

	@Override
	public final DevData parse(byte[] alldat) {
		// Only format's 117-byte layout passes, and no log is written on a mismatch.
		if(alldat.length != CFG_LEN + DAT_LEN) {
			return null;
		}
		DevDataUrtu02FBJxznetSingle devData = new DevDataUrtu02FBJxznetSingle(this, alldat);
		return devData.parseUrtuSegments(alldat) ? devData : null;
	}

	/**
	 * Public and static, so it needs no instance; it sums every byte before the last 4 and
	 * compares that int with the 16-bit value read at length-4.
	 */
	public static final boolean checkCrc(byte[] dat) {
		int sum = 0;
		for(int i=0; i<dat.length-4; i++) {
			sum += Net.byte2int(dat[i]);
		}
		return ( ( sum == Net.short2int(Net.byte2short(dat, dat.length - 4))) ? true : false );
	}
	
	/**
	 * Used by the control frames without payload; it expects the 11-byte layout and writes the sum
	 * of bytes 0..6 at [7][8].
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
		
		// A fid matching none of these strings, including null, leaves writeCmd null, and the
		// caller receives null after an error log.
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
	 * Control frames use function 0x03 with sub-code 0x00 here; the pn, fid and cmd parameters are
	 * not read.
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
		// The single payload byte is taken from cmd[0], so cmd must hold at least one byte or an
		// ArrayIndexOutOfBoundsException is thrown.
		writeCmd[7] = cmd[0];
		writeCmd[8] = 0x00;
		writeCmd[9] = 0x00;
		writeCmd[10] = 0x0A;
		writeCmd[11] = 0x0D;
		
		// 数据段占 [7], crc 放在其后, 即 [8][9]字节
		int crc = 0;
		// Covers bytes 0..7, one more than fillCrc, so the payload byte is part of the sum.
		for(int i=0; i<8; i++) {
			crc += Net.byte2int(writeCmd[i]);
		}
		System.arraycopy(Net.short2byte((short) crc), 0, writeCmd, 8, 2);
		
		return writeCmd;
	}
	
}
