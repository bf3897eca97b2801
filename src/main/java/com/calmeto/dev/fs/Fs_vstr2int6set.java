/*
 * Parses six ASCII bytes as a decimal Integer and left-pads an outgoing string with zeros to six
 * characters. Longer strings are not cut.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int6set extends FieldStruct {

	public Fs_vstr2int6set() {
		super(48);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 6));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 6, Net.byte2HexStrSpace(data, offset, 6));
			// With checkField set, unreadable text gives null; otherwise it gives "err:" and the
			// bytes in hex.
			return checkField? null : ("err:" + Net.byte2HexStr(data, offset, 6));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		int vslen = numstr.length();
		// The zero count is fixed at 6 minus the original length, so "123" becomes "000123".
		if(numstr.length() < 6) for(int i=0; i < (6-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
