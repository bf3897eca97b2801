/*
 * Reads three ASCII bytes as a decimal Integer and writes a string back with every dot removed and
 * zeros added on the left up to three characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int3set extends FieldStruct {

	public Fs_vstr2int3set() {
		super(24);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 3));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 3, Net.byte2HexStrSpace(data, offset, 3));
			// Unlike the one- and two-byte variants, a malformed field yields null here when
			// checkField is set.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 3));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// Every dot is removed, so "1.5" becomes "15" and then pads to "015".
		numstr = numstr.replace(".", "");
		int vslen = numstr.length();
		if(vslen < 3) for(int i=0; i < (3-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
