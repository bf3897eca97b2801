/*
 * Polls a Modbus device with three ModBusReq requests and joins the payloads of the replies into
 * one 250-byte block. Each reply must be exactly its payload length plus 6 bytes.
 * checkFormat4Segment then parses the payload from index 3, format copies the three payloads in
 * order, and parse passes the block to DevDataUrtu120A_01.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu120A_06 extends DevUrtu {
	
	private static final int SEG0_LEN = 40;
	private static final int SEG1_LEN = 78;
	private static final int SEG2_LEN = 132;
	
	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		
		ArrayList<byte[]> cmds = new ArrayList<byte[]>();
		
		// The requests cover a continuous range: start 0 with count 20, start 0x0014 (20) with
		// count 39, then start 0x003B (59 = 20 + 39) with count 66; each count doubled equals the
		// segment length, 40, 78 and 132.
		byte[] buf = new ModBusReq(addr, (byte) 3, 0x0000, 20).bytes();
		cmds.add(buf);		
		if (Log.isDebug()) {
			Log.debug("", pn, Net.byte2HexStrSpace(buf));
		}
		
		buf = new ModBusReq(addr, (byte) 3, 0x0014, 39).bytes();
		cmds.add(buf);		
		if (Log.isDebug()) {
			Log.debug("", pn, Net.byte2HexStrSpace(buf));
		}
		
		buf = new ModBusReq(addr, (byte) 3, 0x003B, 66).bytes();
		cmds.add(buf);		
		if (Log.isDebug()) {
			Log.debug("", pn, Net.byte2HexStrSpace(buf));
		}

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] data) {
		if (seg == 0) {
			// An exact length is required: 46 bytes for segment 0, 84 for segment 1 and 138 for
			// segment 2.
			if (data.length != SEG0_LEN + 6){
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg0(data, 3, SEG0_LEN) == null ? false : true;

		} else if (seg == 1) {
			if (data.length != SEG1_LEN + 6){
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg1(data, 3, SEG1_LEN) == null ? false : true;
		} else if (seg == 2) {
			if (data.length != SEG2_LEN + 6){
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, seg, Net.byte2HexStrSpace(data));
				}
				return false;
			}
			return parseSeg2(data, 3, SEG2_LEN) == null ? false : true;
		} 
		return false;
	}
	
	@Override
	public final byte[] format(ArrayList<byte[]> datas) {
		// Each reply contributes its length minus 6; with the exact lengths checked above, 46 + 84
		// + 138 - 18 = 250 = SEG0_LEN + SEG1_LEN + SEG2_LEN.
		byte[] buf = new byte[datas.get(0).length + datas.get(1).length + datas.get(2).length - 18] ;
		System.arraycopy(datas.get(0), 3, buf, 0, SEG0_LEN);
		System.arraycopy(datas.get(1), 3, buf, SEG0_LEN, SEG1_LEN);
		// Segment 2 lands at offset 118, after the 40 + 78 bytes of the first two.
		System.arraycopy(datas.get(2), 3, buf, SEG0_LEN + SEG1_LEN, SEG2_LEN);
		return buf;
	}
	
	@Override
	public final DevData parse(byte[] data) {
		int segBytesCount = SEG0_LEN + SEG1_LEN + SEG2_LEN;
		// Only the 250-byte block that format builds is accepted.
		if (data.length != segBytesCount) {
			return null;
		}
		
		DevDataUrtu120A_01 val = new DevDataUrtu120A_01(this, data);
		return val.parseUrtuSegments(data) ? val : null;
	}

	/**
	 * Each of these parsers copies len bytes from the reply starting at offset, returns null when
	 * len differs from its segment constant, and otherwise returns parseUrtuSegment for its index.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] datas, int offset, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, dat);
	}
	
	private final  UrtuSegmentVal parseSeg1(byte[] datas, int offset, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, dat);
	}
	private final UrtuSegmentVal parseSeg2(byte[] datas, int offset, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(datas, offset, dat, 0, len);
		return len != SEG2_LEN ? null : parseUrtuSegment(2, dat);
	}



}
