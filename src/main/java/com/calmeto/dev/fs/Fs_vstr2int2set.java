/*
 * Decodes two ASCII bytes as a decimal Integer and encodes a string by left-padding it with zeros
 * to two characters. For example, "7" encodes as "07", and longer strings are returned as they
 * are.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr2int2set extends FieldStruct {

	public Fs_vstr2int2set() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String vstr = Misc.trim(new String(data, offset, 2));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 2, Net.byte2HexStrSpace(data, offset, 2));
			// With checkField set, a malformed field reads as 0; otherwise it reads as "err:" plus
			// the two raw bytes in hex.
			return checkField? 0 : ("err:" + Net.byte2HexStr(data, offset, 2));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		// the bound is re-evaluated against the growing string on each pass
		if(numstr.length() < 2) for(int i=0; i < (2-numstr.length()); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
