/*
 * Drives a unit that answers with one 19-byte frame holding 16 data bytes from offset 1, with no
 * checksum test. checkFormat4Segment accepts only segment 0 at that exact length, format copies
 * out the 16 bytes, and parse passes exactly 16 bytes to DevDataUrtu0950hjt.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu0950hjt extends DevUrtu {

	private static final int PREFIX_SUFFIX = 3;
	private static final int LEN = 16;

	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devaddr) {
        ArrayList<byte[]> rst = new ArrayList<byte[]>();
        rst.add(new byte[]{});
		return rst;
	}

	@Override
	public boolean checkFormat4Segment(String pn, int count, byte[] pdu) {

		if (count == 0) {
			if (pdu.length != PREFIX_SUFFIX + LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn,  PREFIX_SUFFIX + LEN, pdu.length);
				}
				return false;
			}

			// Data begins after 1 leading byte, and the 2 bytes after the data are not examined.
			return parseSeg(pdu, 1, LEN) != null;
		}
		return false;
	}

	@Override
	public byte[] format(ArrayList<byte[]> segments) {
		byte[] base = new byte[LEN];
		byte[] seg = segments.get(0);
		System.arraycopy(seg, 1, base, 0, LEN);
		return base;
	}

	@Override
	public DevData parse(byte[] dat) {
		if (dat.length != LEN) {
			return null;
		}
		
		DevDataUrtu0950hjt data = new DevDataUrtu0950hjt(this, dat);
		return data.parseUrtuSegments(dat) ? data : null;
	}

	@SuppressWarnings("unused")
	private final UrtuSegmentVal parseSeg(byte[] pdu, int offset, int seglen) {
		
		byte[] seg = new byte[seglen];
		System.arraycopy(pdu, offset, seg, 0, seglen);
		
		if (seglen != LEN) {
			return null;
		}
		return parseUrtuSegment(0, seg);
	}
}
