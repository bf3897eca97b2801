/*
 * Reads three ASCII bytes as a decimal Integer and encodes a string by stripping ".0" and padding
 * it to three characters with leading zeros.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr_int3set extends FieldStruct {

	public Fs_vstr_int3set() {
		super(24);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 3));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 3, Net.byte2HexStrSpace(data, offset, 3));
			// A field that fails the readability check yields null with checkField set, or an
			// "err:" hex string otherwise.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 3));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// Every ".0" in the string is removed, so "5.0" becomes "5" and is then padded to "005".
		numstr = numstr.replace(".0", "");
		int vslen = numstr.length();
		if(vslen < 3) for(int i=0; i < (3-vslen); i ++) numstr = "0" + numstr;
		return numstr.getBytes();
	}
}
