/*
 * Decodes two ASCII bytes into an Integer and encodes a string by removing ".0" and then
 * zero-padding it to two characters on the left.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr_int2set extends FieldStruct {

	public Fs_vstr_int2set() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 2));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 2, Net.byte2HexStrSpace(data, offset, 2));
			// Under checkField, a bad field becomes 0; otherwise it becomes "err:" with the bytes
			// in hex.
			return checkField? 0 : ("err:" + Net.byte2HexStr(data, offset, 2));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		numstr = numstr.replace(".0", "");
		int vslen = numstr.length();
		// No length guard is needed because, once the string has two or more characters, 2 - vslen
		// is zero or less and the loop never runs. For example, "4.0" becomes "4" and then "04".
		for(int i=0; i < (2-vslen); i ++) numstr = "0" + numstr;
		return numstr.getBytes();
	}
}
