/*
 * Polls one device with a single 85-byte request and converts the matching 85-byte reply into
 * device data, using an 80-byte payload. datFetchCmds builds the frame. checkFormat4Segment
 * accepts only segment 0 after checking its length, checksum and a trial parse. format copies the
 * payload, parses it and appends 4 bytes holding the sum of three parsed output power fields
 * scaled by 1000. parse accepts only that 84-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02F9Ginlong40KW extends DevUrtu {

	// 数据长度
	private static final int DAT_LEN = 80;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> ret = new ArrayList<byte[]>();
		
		byte[] tosend = new byte[4 + DAT_LEN + 1];
		
		tosend[0] = (byte) 0x7E;		// 0: 帧头
		tosend[1] = devaddr;			// 1: dev-addr
		tosend[2] = (byte) 0xA1;		// 2: cmd
		tosend[3] = (byte) 0x00;		// 3
		// 校验和, 取低 8 位
		tosend[tosend.length - 1] = (byte) ((Net.byte2int(devaddr) + 0xA1) & 0xff);
		
		ret.add(tosend);
		
		if(Log.isDebug()) {
			Log.debug("pn: %s, URTU cmd: %s", pn, Net.byte2HexStrSpace(tosend));
		}
		
		return ret;
	}
	
	@Override
	public final boolean checkFormat4Segment(String pn, int sendId, byte[] dat4seg) {
		// The protocol has one query, so any sendId other than 0 is rejected.
		if(sendId != 0) {
			if(Log.isDebug()) {
				Log.debug("only one segment in protocol, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		if(dat4seg.length != 4 + DAT_LEN + 1) {
			if(Log.isDebug()) {
				Log.debug("length not math, pn: %s, need: %d. dat-len: %d, dat: %s", 
						pn, 4 + DAT_LEN + 1, 
						dat4seg.length, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		
		if(!checkCrc(dat4seg)) {
			if(Log.isDebug()) {
				Log.debug("check sum error, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat4seg));
			}
			return false;
		}
		
		// The 80 payload bytes after the 4-byte header must parse as segment 0; the parsed value
		// itself is dropped.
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
		
		// Parsed before the trailing 4 bytes are filled, so they read as zero here.
		DevData devdat = this.parse(alldat);
		
		// 三相输出功率之和
		double p_out_source = devdat.getOptionalFieldVal("output_power_1")
				+ devdat.getOptionalFieldVal("output_power_2")
				+ devdat.getOptionalFieldVal("output_power_3");
		
		// The sum is scaled by 1000 and truncated toward zero; for example, 2.5 + 1.25 + 0.75 =
		// 4.5 becomes 4500.
		int scaledPower = (int) (p_out_source * 1000);
		
		System.arraycopy(Net.int2byte(scaledPower), 0, alldat, DAT_LEN, 4);
		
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
		
		DevDataUrtu02F9Ginlong40KW devData = new DevDataUrtu02F9Ginlong40KW(this, alldat);
		return devData.parseUrtuSegments(alldat) ? devData : null;
	}
	
	private final boolean checkCrc(byte[] dat) {
		int sum = 0;
		for(int i=1; i<dat.length-1; i++) {
			sum += Net.byte2int(dat[i]);
		}
		// Checksum rule: the low 8 bits of the sum of every byte except the first and the last
		// must equal the last byte.
		return ( ( (sum & 0xff) == Net.byte2int(dat[dat.length-1])) ? true : false );
	}

}
