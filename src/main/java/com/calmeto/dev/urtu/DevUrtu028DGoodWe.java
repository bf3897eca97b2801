/*
 * Polls a device with one fixed 9-byte request and accepts one 141-byte reply carrying a 132-byte
 * payload. The reply is checked for exact length, an additive checksum in its last two bytes, and
 * a successful parse of segment 0. format then strips the 9 framing bytes, and parse wraps the 132
 * bytes in DevDataUrtu028DGoodWe.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu028DGoodWe extends DevUrtu {

	/**
	 * Seven leading bytes plus a 2-byte trailing checksum; the payload begins at index 7.
	 */
	private static final int PREFIX_SUFFIX = 9;
	private static final int SEG0_LEN = 132;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		byte[] cmd = new byte[] { (byte)0xaa, 0x55, (byte)0xb0, 0x7f, (byte)0x01, 0x01, 0x00, 0x00, 0x00 };
		// Uses the 028A writer, which computes the same byte sum as this class's own fillCrc.
		DevUrtu028AGoodWe.fillCrc(cmd);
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
			
			if (null != parseData(dat, PREFIX_SUFFIX - 2, SEG0_LEN)) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> dat) {
		// Relies on segment 0 having passed checkFormat4Segment: 141 - 9 leaves room for exactly
		// the 132 bytes copied from index 7.
		byte[] all = new byte[dat.get(0).length - PREFIX_SUFFIX];
		System.arraycopy(dat.get(0), PREFIX_SUFFIX - 2, all, 0, SEG0_LEN);
		return all;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != SEG0_LEN) {
			return null;
		}
		DevDataUrtu028DGoodWe devdata = new DevDataUrtu028DGoodWe(this, dat);
		return devdata.parseUrtuSegments(dat) ? devdata : null;
	}
	
	// STATIC
	
	public static final void fillCrc(byte[] body) {
		int sum = 0;
		for (int i=0; i<body.length - 2; ++i) {
			sum += Net.byte2int(body[i]);
		}
		byte[] crc = Net.short2byte((short) sum);
		
		System.arraycopy(crc, 0, body, body.length - 2, 2);
	}
	
	private static final boolean checkCrc(byte[] bytes) {
		// Recomputes the unsigned byte sum of everything before the last two bytes and compares it
		// with the stored 16-bit value.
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
