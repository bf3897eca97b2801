/*
 * Polls a device with one fixed 9-byte request and accepts one 55-byte reply carrying a 46-byte
 * payload. datFetchCmds builds the request with an additive checksum. checkFormat4Segment checks
 * the reply's length, checksum and parse. format cuts the payload out, and parse hands it to
 * DevDataUrtu028AGoodWe.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu028AGoodWe extends DevUrtu {

	/**
	 * Seven bytes come before the payload and a 2-byte checksum after it, so the payload starts at
	 * index PREFIX_SUFFIX - 2 = 7.
	 */
	private static final int PREFIX_SUFFIX = 9;
	private static final int SEG0_LEN = 46;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] cmd = new byte[] { (byte)0xaa, 0x55, (byte)0xb0, 0x7f, (byte)0x01, 0x01, 0x00, 0x00, 0x00 };
		fillCrc(cmd);
		cmds.add(cmd);
		
		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
		if (i == 0) {
			if (dat.length != PREFIX_SUFFIX + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("sn segment length not match, pn: %s, need: %d, recv: %d, dat: %s", pn, PREFIX_SUFFIX + SEG0_LEN, dat.length, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			if (!checkCrc(dat)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				}
				return false;
			}
			
			// Segment 0 is the only one handled; any other i falls through to false. A 55-byte
			// frame passes only if its checksum matches and parseUrtuSegment yields a value for
			// the 46 copied bytes.
			if (null != parseData(dat, PREFIX_SUFFIX - 2, SEG0_LEN)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> dat) {
		byte[] all = new byte[dat.get(0).length - PREFIX_SUFFIX];
		System.arraycopy(dat.get(0), PREFIX_SUFFIX - 2, all, 0, SEG0_LEN);
		return all;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN) {
			return null;
		}
		DevDataUrtu028AGoodWe devdata = new DevDataUrtu028AGoodWe(this, dat);
		return devdata.parseUrtuSegments(dat) ? devdata : null;
	}
	
	// STATIC
	
	public static final void fillCrc(byte[] body) {
		// Adds every byte except the last two as unsigned values and writes the low 16 bits of the
		// sum into those last two bytes. It is public so DevUrtu028DGoodWe can build its request
		// with it.
		int sum = 0;
		for (int i=0; i<body.length - 2; ++i) {
			sum += Net.byte2int(body[i]);
		}
		byte[] crc = Net.short2byte((short) sum);
		
		System.arraycopy(crc, 0, body, body.length - 2, 2);
	}
	
	private static final boolean checkCrc(byte[] bytes) {
		int sum = 0;
		for (int i=0; i<bytes.length - 2; ++i) {
			sum += Net.byte2int(bytes[i]);
		}
		
		int crc = Net.short2int(Net.byte2short(bytes, bytes.length - 2));
		if (sum != crc) {
			return false;
		}
		return true;
	}
	
	// PRIVATE
	
	private final UrtuSegmentVal parseData(byte[] dat, int begin, int len) {
		byte[] data = new byte[len];
		System.arraycopy(dat, begin, data, 0, len);
		
		if (len == SEG0_LEN) {
			return parseUrtuSegment(0, data);
		}
		
		return null;
	}

}
