/*
 * Decodes a four-character ASCII number into an Integer and encodes a string by stripping its dots
 * and zero-padding it on the left to four characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int4set extends FieldStruct {

	public Fs_vstr2int4set() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 4));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 4, Net.byte2HexStrSpace(data, offset, 4));
			// With checkField set, a bad field becomes null; without it, the result is an "err:"
			// string carrying the hex bytes.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 4));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// Removing dots first means "12.3" becomes "123" and is then padded to "0123".
		numstr = numstr.replace(".", "");
		int vslen = numstr.length();
		if(vslen < 4) for(int i=0; i < (4-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
