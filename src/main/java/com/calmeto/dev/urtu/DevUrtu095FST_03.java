/*
 * Reads a single 13-byte reply segment and passes it unchanged to DevDataUrtu095F.
 * checkFormat4Segment accepts only a 13-byte reply that parseUrtuSegment accepts as segment 0.
 * format copies the first 13 bytes, and parse requires exactly 13 bytes.
 */
package com.calmeto.dev.urtu;

import com.calmeto.dev.core.DevData;

import java.util.ArrayList;

import misc.Log;

public class DevUrtu095FST_03 extends DevUrtu {
	

    private static final int SEG0_LEN = 13;



	@Override
	public ArrayList<byte[]> datFetchCmds(String pn, byte devAddr){
		ArrayList<byte[]> list = new ArrayList<byte[]>();
		// A single one-byte entry, matching segment index 0, the only index that
		// checkFormat4Segment accepts.
		list.add(new byte[] {(byte)0xA5});
		return list;
	}


	@Override
	public boolean checkFormat4Segment(String pn, int segIndex, byte[] response){
		if (segIndex == 0) {
			if (response.length != SEG0_LEN) {
				if (Log.isDebug()) {
					Log.debug("cfg segment length not match, pn: %s, need: %d, recv: %d", pn, SEG0_LEN, response.length);
				}
				return false;
			}
			if (parseSeg0(response, 0, SEG0_LEN) != null) return true;
			else return false;
		}

		return false;
	}


	private final UrtuSegmentVal parseSeg0(byte[] response, int offset, int len){
		byte[] seg0 = new byte[len];
		System.arraycopy(response, offset, seg0, 0, len);
		return len !=SEG0_LEN ? null : parseUrtuSegment(0, seg0);
	}




	@Override
	public byte[] format(ArrayList<byte[]> list){
		byte[] res = new byte[SEG0_LEN];
		System.arraycopy(list.get(0), 0, res, 0, SEG0_LEN);
		return res;
	}


	@Override
	public DevData parse(byte[] data){
		if (data.length !=  SEG0_LEN) return null;
		DevDataUrtu095F dev = new DevDataUrtu095F(this, data);
		if (dev.parseUrtuSegments(data)) return dev;
		return null;
	}

}
