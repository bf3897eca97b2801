/*
 * Reads seven ASCII bytes as a decimal Integer and encodes a string by removing all dots and
 * left-padding it with zeros to seven characters.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int7 extends FieldStruct {

	public Fs_vstr2int7() {
		super(56);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 7));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 7, Net.byte2HexStrSpace(data, offset, 7));
			// A field that fails the check becomes null under checkField, or otherwise an "err:"
			// hex string.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 7));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// For example, "123.45" becomes "12345" and then pads to "0012345".
		numstr = numstr.replace(".", "");
		int vslen = numstr.length();
		if(numstr.length() < 7) for(int i=0; i < (7-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
