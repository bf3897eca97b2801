/*
 * Builds the two read requests for one device address, checks each 21-byte reply, and joins the
 * replies into one 36-byte record for parsing. Each reply frame holds two leading bytes, 18 data
 * bytes starting at index 2, and a trailing checksum byte. checkFormat4Segment checks the length
 * and checksum for one stage. format strips the framing from both fragments, in order 0 then 1,
 * and parse hands the 36 bytes to DevDataUrtu0980_02. Writes and reads of settings go through
 * fieldCtrl and ctrlRead, which pick a command builder by field name and return null for unknown
 * names.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu0980_09 extends DevUrtu {
	/**
	 * Data bytes carried by the stage 0 reply; 18 plus 3 framing bytes gives the 21-byte frame
	 * length checked in checkFormat4Segment.
	 */
	private final static int SEG0_LEN = 18;
	/**
	 * Data bytes of the stage 1 reply; with SEG0_LEN the joined record is 18 + 18 = 36 bytes, the
	 * length parse requires.
	 */
	private final static int SEG1_LEN = 18;

	/**
	 * Framing bytes per reply frame: data starts at index PREFIX_SUFFIX - 1 = 2 and the last byte
	 * holds the checksum, so 2 + 18 + 1 = 21.
	 */
	private final static int PREFIX_SUFFIX = 3;

	/**
	 * Returns the request for segment 0 and then segment 1. Each request gets the device address
	 * at index 2 before fillCrc, because the checksum sums from index 2 and would miss a later
	 * write.
	 */
	@Override
	public ArrayList<byte[]> datFetchCmds(String devpn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		//1. 分段0
		{
			byte[] formatted = Net.hex2bytesSpace("");
			
			formatted[2] = devaddr;
			
			fillCrc(formatted);
			
			cmds.add(formatted);
		}
		
		//1. 分段1
		{
			byte[] formatted = Net.hex2bytesSpace("");
			
			formatted[2] = devaddr;
			
			fillCrc(formatted);
			
			cmds.add(formatted);
		}
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String devpn, int stage, byte[] dat) {
		// A stage outside 0 and 1 falls through to return false.
		switch (stage) {
			case 0:{
				// 21 = 2 leading bytes + SEG0_LEN 18 + 1 checksum byte; the length is checked
				// first so the checksum and the 18-byte copy stay inside the array.
				final int ASK_LEN = 21;

				if(dat.length != ASK_LEN) {
					if(Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devpn, ASK_LEN, dat.length);
					return false;
				}
	
				//step2: 校验包的CRC
				if(!checkCrc(dat)) {
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devpn, Net.byte2HexStrSpace(dat));
					return false;
				}
				
				// Copies the 18 data bytes at indexes 2..19, leaving out the two leading bytes and
				// the checksum at index 20; the stage passes only if parseUrtuSegment returns a
				// value.
				UrtuSegmentVal parsed = parseSeg0(dat, PREFIX_SUFFIX - 1, SEG0_LEN);
				return null != parsed;
			}

			case 1:{
				final int ASK_LEN = 21;

				if(dat.length != ASK_LEN) {
					if(Log.isDebug())
						Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", devpn, ASK_LEN, dat.length);
					return false;
				}
	
				//step2: 校验包的CRC
				if(!checkCrc(dat)) {
					if(Log.isDebug())
						Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", devpn, Net.byte2HexStrSpace(dat));
					return false;
				}
				
				// Same window for stage 1: bytes 2..19 of the 21-byte reply, parsed as segment 1.
				UrtuSegmentVal parsed = parseSeg1(dat, PREFIX_SUFFIX - 1, SEG1_LEN);
				return null != parsed;
			}
		}
		return false;
	}

	/**
	 * Needs both fragments, at indexes 0 and 1 in segment order. With two 21-byte frames the total
	 * is 21 + 21 - 3 * 2 = 36: bytes 2..19 of fragment 0 land at 0..17, and bytes 2..19 of
	 * fragment 1 land at 18..35.
	 */
	@Override
	public byte[] format(ArrayList<byte[]> datFragments) {
		//1. 计算总长度
		int totalLen = datFragments.get(0).length + datFragments.get(1).length - PREFIX_SUFFIX * 2;
		
		byte[] totalSyncDat = new byte[totalLen];
		
		//2. 拷贝0
		int offset = 0;
		System.arraycopy(datFragments.get(0), PREFIX_SUFFIX - 1, totalSyncDat, offset, SEG0_LEN);
		offset += SEG0_LEN;

		//2. 拷贝1
		System.arraycopy(datFragments.get(1), PREFIX_SUFFIX - 1, totalSyncDat, offset, SEG1_LEN);
		
		return totalSyncDat;
	}

	@Override
	public DevData parse(byte[] dat) {
		// 36 is the length format produces from two valid frames; any other length returns null
		// without parsing.
		final int verifyLen = 36;
		
		if(dat.length != verifyLen)
			return null;
		
		// The whole record goes to DevDataUrtu0980_02, and a false from parseUrtuSegments turns
		// into a null result.
		DevDataUrtu0980_02 attach = new DevDataUrtu0980_02(this, dat);
		//解析数据
		if(!attach.parseUrtuSegments(dat))
			return null;
		else
			return attach;
	}
	
	/**
	 * Copies len bytes from offset before the length check, so the source must hold offset + len
	 * bytes or arraycopy throws; a len other than SEG0_LEN yields null.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int offset, int len) {
		byte[] segmentDat = new byte[len];
		System.arraycopy(dat, offset, segmentDat, 0, len);
		
		if(!(SEG0_LEN == len)) {
			return null;
		}
		return parseUrtuSegment(0, segmentDat);
	}
	
	/**
	 * Segment 1 counterpart of parseSeg0, tagged with index 1 for parseUrtuSegment.
	 */
	private final UrtuSegmentVal parseSeg1(byte[] dat, int offset, int len) {
		byte[] segmentDat = new byte[len];
		System.arraycopy(dat, offset, segmentDat, 0, len);
		
		if(!(SEG1_LEN == len)) {
			return null;
		}
		return parseUrtuSegment(1, segmentDat);
	}
	
	//=========================数据校验函数==========================================
	public final static void fillCrc(byte[] dat) {
		// Sums every byte from index 2 up to, but not including, the last one, and stores the low
		// 8 bits in the last byte. Bytes add as signed values, but masking with 0xFF gives the
		// same result as an unsigned sum modulo 256. For example, 0x01 + 0xFF adds 1 + (-1) = 0,
		// which is stored as 0x00.
		int sum = 0;
		
		for (int i = 2; i < dat.length - 1; i++) {
			sum += dat[i];
		}
		
		dat[dat.length - 1] = (byte) (sum & 0xFF);
	}
	
	/**
	 * Recomputes the fillCrc sum over indexes 2 to length - 2 and compares it with the last byte;
	 * both sides are bytes, so a sum of 0x1A3 matches a stored 0xA3.
	 */
	public final boolean checkCrc(byte[] dat) {
		int crc = 0;
		
		for (int i = 2; i < dat.length - 1; i++) {
			crc += dat[i];
		}
		
		return (dat[dat.length - 1] == (byte) (crc & 0xFF));
	}
	
	//=====================字段有关的写操作===============================
	@Override
	public byte[] fieldCtrl(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		// A known name whose builder returns null and an unknown name both log at error level and
		// return null.
		byte[] cmd = null;
		
		// Names are matched exactly and case-sensitively with equals; sy_lamp_recovery_value is
		// built by ctrl_recovery_value.
		if("sy_current".equals(filedName)) {
			cmd = ctrl_sy_current(devpn, devaddr, filedName, fieldVal);
		}else if("sy_battery_type".equals(filedName)) {
			cmd = ctrl_sy_batt_type(devpn, devaddr, filedName, fieldVal);
		}else if("sy_charging_voltage".equals(filedName)) {
			cmd = ctrl_sy_charging_voltage(devpn, devaddr, filedName, fieldVal);
		}else if("sy_maxcharging_voltage".equals(filedName)) {
			cmd = ctrl_sy_maxcharging_voltage(devpn, devaddr, filedName, fieldVal);
		}else if("sy_lamp_current".equals(filedName)) {
			cmd = ctrl_sy_lamp_current(devpn, devaddr, filedName, fieldVal);
		}else if("sy_protection_value".equals(filedName)) {
			cmd = ctrl_sy_protection_value(devpn, devaddr, filedName, fieldVal);
		}else if("sy_lamp_recovery_value".equals(filedName)) {
			cmd = ctrl_recovery_value(devpn, devaddr, filedName, fieldVal);
		}else if("sy_estart_cleared".equals(filedName)) {
			cmd = ctrl_sy_estart_cleared(devpn, devaddr, filedName, fieldVal);
		}else if("sy_street_lamp".equals(filedName)) {
			cmd = ctrl_sy_street_lamp(devpn, devaddr, filedName, fieldVal);
		}else {
			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));;
			return null;
		}
		
		if(null == cmd) {
			if(Log.isError())
				Log.error("unsupported wirte operation, pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));;
			return null;
		}else {
			// The debug line prints the incoming fieldVal, not the built command.
			if(Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s, cmd: %s", devpn, devaddr, filedName, Net.byte2HexStrSpace(fieldVal));
		}
		
		return cmd;
	}
	
	private byte[] ctrl_sy_lamp_current(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}

	private byte[] ctrl_sy_current(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_batt_type(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_charging_voltage(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_maxcharging_voltage(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_protection_value(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_recovery_value(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_estart_cleared(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	private byte[] ctrl_sy_street_lamp(String devpn, byte devaddr, String filedName, byte[] fieldVal) {
		byte[] formatted = {};
		fillCrc(formatted);
		
		return formatted;
	}
	
	@Override
	public byte[] ctrlRead(String devpn, byte devaddr, String filedName) {
		// Every accepted field name leads to the same read_sy_parameter call, which ignores the
		// name, so the request is the same for each listed field; other names log and return null.
		byte[] cmd = null;
		
		if("sy_current".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_battery_type".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_charging_voltage".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_maxcharging_voltage".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_lamp_current".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_protection_value".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_lamp_recovery_value".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_estart_cleared".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else if("sy_street_lamp".equals(filedName)) {
			cmd = read_sy_parameter(devpn, devaddr, filedName);
		}else {
			if(Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", devpn, devaddr, filedName);
			return null;
		}
		
		if(null == cmd) {
			if(Log.isError())
				Log.error("unsupported read operation, pn: %s, devaddr: %d, id: %s", devpn, devaddr, filedName);
			return null;
		}else {
			if(Log.isDebug())
				Log.debug("pn: %s, devaddr: %d, id: %s", devpn, devaddr, filedName);
		}
		
		return cmd;
	}
	
	/**
	 * 构造读取参数的命令
	 */
	private byte[] read_sy_parameter(String devpn, byte devaddr, String filedName) {
		// The address goes to index 2 before fillCrc so the checksum, which starts at index 2,
		// includes it.
		byte[] formatted = Net.hex2bytesSpace("");
		
		formatted[2] = devaddr;
		
		fillCrc(formatted);
		
		return formatted;
	}
}
