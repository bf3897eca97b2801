/*
 * Reads 6 registers from address 0 with one function-3 Modbus request and turns the reply into a
 * single 12-byte segment. Every segment index gets a CRC check before its index or length is
 * looked at. Only segment 0, at exactly 17 bytes, is accepted.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;
import com.calmeto.modbus.CalmetoCollector;
import com.calmeto.modbus.ModBusReq;

import java.util.ArrayList;

import misc.Log;
import misc.Net;

public class DevUrtu030F_01 extends DevUrtu {
	//seg0
	private static final int SEG0_LEN = 6 * 2;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte addr) {
		ArrayList<byte[]> cmds = new ArrayList<>();

		//seg0
		byte[] seg0 = new ModBusReq(addr, 3, 0, 6).bytes();
		cmds.add(seg0);

		return cmds;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int seg, byte[] dat) {
		// The CRC is checked before the segment index, so a bad CRC on any segment is logged as a
		// CRC error.
		if (!CalmetoCollector.checkCrc(dat)) {
			if (Log.isDebug()) {
				Log.debug("pdu crc check error, we will discard it, pn: %s, seg: %d, dat: %s",pn, seg, Net.byte2HexStrSpace(dat));
			}
			return false;
		}

		if (seg == 0) {
			// 17 bytes is 3 header + 12 data + 2 CRC, with no extra bytes allowed.
			if (dat.length != 5 + SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("length not match, pn: %s, seg: %d, dat: %s",pn, seg, Net.byte2HexStrSpace(dat));
				}
				return false;
			}

			UrtuSegmentVal vals = parseSegX(seg, dat, 3, SEG0_LEN);
			return vals != null;
		} else {
			return false;
		}
	}

	@Override
	public byte[] format(ArrayList<byte[]> packets) {
		byte[] pdu = new byte[packets.get(0).length - 5];
		//seg0
		System.arraycopy(packets.get(0), 3, pdu, 0, SEG0_LEN);

		return pdu;
	}

	@Override
	public DevData parse(byte[] pdu) {
		if (pdu.length != SEG0_LEN) {
			return null;
		}

		DevDataUrtu030F_01 devdata = new DevDataUrtu030F_01(this, pdu);
		return devdata.parseUrtuSegments(pdu) ? devdata : null;
	}

	private final UrtuSegmentVal parseSegX(int seg, byte[] pdu, int off, int len) {
		byte[] dat = new byte[len];
		System.arraycopy(pdu, off, dat, 0, len);

		// seg is passed through, so the decoded segment follows the caller's index rather than a
		// fixed 0.
		return parseUrtuSegment(seg, dat);
	}
}
