/*
 * Polls one device with a single fixed 55-byte request and turns its 55-byte reply into device
 * data. datFetchCmds builds the request frame. checkFormat4Segment accepts a reply only as segment
 * 0, and only after its length, checksum and a trial parse pass. format then copies the 50 payload
 * bytes, parses them and appends a 4-byte apparent power value computed from the parsed fields.
 * parse accepts only the 54-byte layout that format builds.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.dev.core.Field;
import com.calmeto.dev.core.Position;

import java.util.ArrayList;

import misc.Log;
import misc.Misc;
import misc.Net;

public class DevUrtu02F8Ginlong15KW extends DevUrtu {

	// 数据长度
	private static final int DAT_LEN = 50;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String devcode, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		
		byte[] tosend = new byte[4 + DAT_LEN + 1];
		
		tosend[0] = (byte) 0x7E;		// 0: 帧头
		tosend[1] = devaddr;			// 1: dev-addr
		tosend[2] = (byte) 0xA1;		// 2: cmd
		tosend[3] = (byte) 0x00;		// 3
		// 校验和: 第 1 字节至倒数第 2 字节之和, 取低 8 位
		int crc = 0;
		// The payload bytes are all zero, so only bytes 1 to 3 affect the result; for address 0x01
		// the low 8 bits are 0x01 + 0xA1 = 0xA2.
		for(int i=1; i<tosend.length - 1; i++) {
			crc += Net.byte2int(tosend[i]);
		}
		tosend[tosend.length - 1] = (byte) (crc & 0xff);
		
		ret.add(tosend);
		
		if(Log.isDebug()) {
			Log.debug("pn: %s, URTU cmd: %s", devcode, Net.byte2HexStrSpace(tosend));
		}
		
		return ret;
	}
	
	@Override
	public final boolean checkFormat4Segment(String devcode, int sendId, byte[] dat4seg) {
		if(sendId != 0) {
			if(Log.isDebug()) {
				Log.debug("only one segment in protocol, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		// The length must match exactly; a shorter or longer reply is rejected before the checksum
		// loop reads it.
		if(dat4seg.length != 4 + DAT_LEN + 1) {
			if(Log.isDebug()) {
				Log.debug("length not math, pn: %s, need: %d. dat-len: %d, dat: %s", 
						devcode, 4 + DAT_LEN + 1, 
						dat4seg.length, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		
		if(!checkCrc(dat4seg)) {
			if(Log.isDebug()) {
				Log.debug("check sum error, pn: %s, dat: %s", devcode, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		
		// Bytes 4..53 are trial-parsed as segment 0; the parsed value is discarded and only
		// success or failure is returned.
		return (parseSegment(dat4seg, 4, DAT_LEN) != null);
	}
	
	private final UrtuSegmentVal parseSegment(byte[] alldat, int pos, int length) {
		byte[] segDat = new byte[length];
		System.arraycopy(alldat, pos, segDat, 0, length);
		return (DAT_LEN == length) ? this.parseUrtuSegment(0, segDat) : null;
	}

	/**
	 * 计算所有需要计算的值
	 */
	@Override
	public final byte[] format(ArrayList<byte[]> dat) {
		// 数据段之后追加 4 字节的计算值
		byte[] alldat = new byte[DAT_LEN + 4];
		System.arraycopy(dat.get(0), 4, alldat, 0, DAT_LEN);
		
		// Parsed while the trailing 4 bytes are still zero, because the apparent power is written
		// only after the fields it needs have been read.
		DevData devdat = this.parse(alldat);
		
		// 逆变器类型
		Position devType = this.getOptionalField("device_type");
		Field enumField = this.getField(devType);
		Field.EnumFieldDesc enumDesc = enumField.enumval.get(devdat.getEnumVal(devType));
		double iType = enumDesc == null ? 0 : Misc.forceFloat0(enumDesc.desc);
		
		double gridVoltage = devdat.getOptionalFieldVal("grid_voltage"); 
		double gridCurrent = devdat.getOptionalFieldVal("grid_current");
		
		// Below 6000 the product is V×I, otherwise V×I×√3, truncated toward zero; for example, 400
		// V and 10 A with a type of 6000 or more give 6928.2, which is stored as 6928.
		int apparentPower = (int) ((iType < 6000) ? (gridVoltage * gridCurrent) : (gridVoltage * gridCurrent * Math.pow(3, 0.5)));
		
		// 计算视在功率
		System.arraycopy(Net.int2byte(apparentPower), 0, alldat, DAT_LEN, 4);
		
		return alldat;
	}

	@Override
	public DevData parse(byte[] alldat) {
		if(alldat.length != DAT_LEN + 4) {
			if(Log.isDebug()) {
				Log.debug("length not match, need: %d, got: %d", DAT_LEN + 4, alldat.length);
			}
			return null;
		}
		DevDataUrtu02F8Ginlong15KW devData = new DevDataUrtu02F8Ginlong15KW(this, alldat);
		return devData.parseUrtuSegments(alldat) ? devData : null;
	}
	
	private final boolean checkCrc(byte[] dat) {
		int sum = 0;
		for(int i=1; i<dat.length-1; i++) {
			sum += Net.byte2int(dat[i]);
		}
		// Low 8 bits of the sum of every byte except the first and the last must equal the last
		// byte.
		return ( ( (sum & 0xff) == Net.byte2int(dat[dat.length-1])) ? true : false );
	}

}
