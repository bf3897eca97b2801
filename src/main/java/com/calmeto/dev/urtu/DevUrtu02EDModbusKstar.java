/*
 * Polls a Modbus RTU device in two segments and joins the checked replies into one 110-byte
 * record, with the same steps as DevUrtu02EDModbusK03 but no control commands. datFetchCmds sends
 * segment 0 (6 holding registers, function 0x03) and then segment 1 (49 input registers, function
 * 0x04). checkFormat4Segment checks each reply by that index for length, CRC and acceptance by
 * parseUrtuSegment. format removes the 3 header bytes and 2 CRC bytes from each reply and joins
 * the data, and parse accepts only the 110-byte result.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu02EDModbusKstar extends DevUrtu {

	private static final int SEG0_LEN = 12;
	private static final int SEG1_LEN = 98;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte id) {
		ArrayList<byte[]> reqs = new ArrayList<>();
		byte[] cmd0 = new ModBusReq(id, 0x03, 0x0c80, SEG0_LEN / 2).bytes();
		reqs.add(cmd0);
		if (Log.isDebug())
			Log.debug("seg0 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd0));

		byte[] cmd1 = new ModBusReq(id, 0x04, 0x0bb8, SEG1_LEN / 2).bytes();
		reqs.add(cmd1);
		if (Log.isDebug())
			Log.debug("seg1 pn: %s, cmd: %s", pn, Net.byte2HexStrSpace(cmd1));
		return reqs;
	}

	@Override
	public final byte[] format(ArrayList<byte[]> rsps) {
		// Two replies of 17 and 103 bytes, less 5 framing bytes each, give 110 bytes.
		byte[] val = new byte[rsps.get(0).length + rsps.get(1).length - 10];
		System.arraycopy(rsps.get(0), 3, val, 0, SEG0_LEN);
		System.arraycopy(rsps.get(1), 3, val, SEG0_LEN, SEG1_LEN);
		return val;
	}

	@Override
	public final DevData parse(byte[] dat) {
		if (dat.length != 110)
			return null;

		DevDataUrtu02EDModbusKstar data = new DevDataUrtu02EDModbusKstar(this, dat);
		if (!data.parseUrtuSegments(dat))
			return null;
		return data;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int i, byte[] dat) {
		if (i == 0) {
			// The shortest valid reply is 3 header bytes, 12 data bytes and 2 CRC bytes, so 17.
			if (dat.length < SEG0_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, i, Net.byte2HexStrSpace(dat));
				return false;
			}
			if (!CalmetoCollector.checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}

			UrtuSegmentVal seg = parseSeg0(dat, 3, SEG0_LEN);
			return seg != null;
		}
		else if(i == 1) {
			if (dat.length < SEG1_LEN + 5) {
				if (Log.isDebug())
					Log.debug("length not match, pn: %s, seg: %d, dat: %s", pn, i, Net.byte2HexStrSpace(dat));
				return false;
			}
			
			if (!CalmetoCollector.checkCrc(dat)) {
				if (Log.isDebug())
					Log.debug("pdu crc check error, we will discard it, pn: %s, dat: %s", pn, Net.byte2HexStrSpace(dat));
				return false;
			}
			
			UrtuSegmentVal seg = parseSeg1(dat, 3, SEG1_LEN);
			return seg != null;
		}
		
		
		// Any segment index other than 0 or 1 is rejected.
		return false;
	}

	/**
	 * Returns null unless len equals SEG0_LEN; otherwise the copied bytes are parsed as segment 0.
	 */
	private final UrtuSegmentVal parseSeg0(byte[] dat, int pos, int len) {
		byte[] val = new byte[len];
		System.arraycopy(dat, pos, val, 0, len);
		return len != SEG0_LEN ? null : parseUrtuSegment(0, val);
	}
	
	private final UrtuSegmentVal parseSeg1(byte[] dat, int pos, int len) {
		byte[] val = new byte[len];
		System.arraycopy(dat, pos, val, 0, len);
		return len != SEG1_LEN ? null : parseUrtuSegment(1, val);
	}

}
