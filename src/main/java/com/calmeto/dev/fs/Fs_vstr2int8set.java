/*
 * Decodes an eight-byte ASCII decimal into an Integer and zero-pads outgoing strings on the left
 * to eight characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int8set extends FieldStruct {

	public Fs_vstr2int8set() {
		super(64);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 8));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 8, Net.byte2HexStrSpace(data, offset, 8));
			// Invalid text yields null when checkField is set, and otherwise "err:" with the eight
			// bytes in hex.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 8));
		}
		// Eight digits at most reach 99999999, which is within int range.
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		int vslen = numstr.length();
		// The pad count is based on the length before padding, so "5" gets seven zeros and becomes
		// "00000005".
		if(numstr.length() < 8) for(int i=0; i < (8-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
