/*
 * Polls a Modbus device with two ModBusReq requests and joins the replies into one 131-byte block.
 * checkFormat4Segment requires a minimum length and a passing CalmetoCollector CRC check before it
 * parses a segment's payload from index 3. format copies the two payloads back to back, and parse
 * hands the block to DevDataUrtu1206_east.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu1206_east_02 extends DevUrtu {
	
	private static final int SEG0_LEN = 31;
	private static final int SEG1_LEN = 100;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// The order of the requests fixes the segment indexes: the first reply is segment 0 and
		// the second is segment 1.
		byte[] buf = new ModBusReq(addr, (byte) 2, 0x0000, 0x00F8).bytes();
		cmds.add(buf);		
		
		cmds.add(new ModBusReq(addr, (byte) 4, 0x0000, 0x0032).bytes());
		
		if (Log.isDebug()) {
			Log.debug("", pn, Net.byte2HexStrSpace(buf));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] data) {
		/**
		 * 在判断通讯异常之前，判断crc
		 */
		
		if (seg == 0) {
			// 36 = 3 bytes before the payload + 31 payload bytes + 2 after it; longer replies
			// pass, and only the 31 bytes from index 3 are used.
			if (data.length < 36) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			if (!CalmetoCollector.checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg0(data, 3, SEG0_LEN) == null ? false : true;
		} else if (seg == 1) {
			// 105 = 3 + 100 + 2, following the same layout as segment 0.
			if (data.length < 105) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			if (!CalmetoCollector.checkCrc(data)) {
				if (Log.isDebug()) {
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg1(data, 3, SEG1_LEN) == null ? false : true;
		}
		return false;
	}
	
	@Override
	public final byte[] format(ArrayList<byte[]> datas) {
		// Sized from the reply lengths: 36 + 105 - 10 = 131 = SEG0_LEN + SEG1_LEN, but longer
		// replies give a longer buffer with a zero tail, which parse would refuse because it needs
		// exactly 131 bytes.
		byte[] buf = new byte[datas.get(0).length + datas.get(1).length - 10] ;
		System.arraycopy(datas.get(0), 3, buf, 0, SEG0_LEN);
		System.arraycopy(datas.get(1), 3, buf, SEG0_LEN, SEG1_LEN);
		return buf;
	}
	
	@Override
	public final DevData parse(byte[] data) {
		int segBytesCount = SEG0_LEN + SEG1_LEN;
		if (data.length != segBytesCount) {
			return null;
		}
		
		DevDataUrtu1206_east val = new DevDataUrtu1206_east(this, data);
		return val.parseUrtuSegments(data) ? val : null;
	}

	private final UrtuSegmentVal parseSeg0(byte[] datas, int offset, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, dat);
	}
	
	/**
	 * Returns Object instead of UrtuSegmentVal; its only caller compares it with null.
	 */
	private Object parseSeg1(byte[] datas, int offset, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, dat);
	}

}
