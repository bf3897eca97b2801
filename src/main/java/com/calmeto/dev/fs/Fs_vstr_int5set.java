/*
 * Decodes five ASCII bytes into an Integer and encodes a string by removing ".0" and zero-padding
 * it to five characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr_int5set extends FieldStruct {

	public Fs_vstr_int5set() {
		super(40);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 5));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset, 5));
			// Unreadable text returns null when checkField is set, or "err:" with the raw hex
			// otherwise.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 5));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// For example, "300.0" becomes "300", which is padded to "00300"; strings of five or more
		// characters stay as they are.
		numstr = numstr.replace(".0", "");
		int vslen = numstr.length();
		if(vslen < 5) for(int i=0; i < (5-vslen); i ++) numstr = "0" + numstr;
		return numstr.getBytes();
	}
}
