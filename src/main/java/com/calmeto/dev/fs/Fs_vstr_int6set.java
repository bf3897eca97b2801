/*
 * Parses a six-byte ASCII decimal as an Integer and encodes a string by removing ".0" and padding
 * it on the left with zeros to six characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr_int6set extends FieldStruct {

	public Fs_vstr_int6set() {
		super(48);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 6));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 6, Net.byte2HexStrSpace(data, offset, 6));
			// A field that fails the check yields null when checkField is set, or an "err:" hex
			// string otherwise.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 6));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// For example, "7.0" becomes "7", which is padded to "000007".
		numstr = numstr.replace(".0", "");
		int vslen = numstr.length();
		if(vslen < 6) for(int i=0; i < (6-vslen); i ++) numstr = "0" + numstr;
		return numstr.getBytes();
	}
}
