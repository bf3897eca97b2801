/*
 * Converts a five-byte ASCII number to an Integer and pads an outgoing string on the left with
 * zeros to five characters. Dots are kept as they are.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int5set extends FieldStruct {

	public Fs_vstr2int5set() {
		super(40);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 5));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset, 5));
			// A failed check returns null when checkField is set, or the "err:" hex string
			// otherwise.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 5));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		int vslen = numstr.length();
		// The pad count comes from vslen, taken before padding, so "42" gets exactly three zeros
		// and becomes "00042".
		if(numstr.length() < 5) for(int i=0; i < (5-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
