/*
 * Turns one ASCII byte into an Integer and turns a numeric string back into bytes, padding it with
 * a leading zero only when it is empty. Decode's failure result depends on the inherited
 * checkField flag.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

/** 1字节ASCII数字串转整形, 带设置功能
 *
 */
public class Fs_vstr2int1set extends FieldStruct {

	public Fs_vstr2int1set() {
		super(8);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// The byte is read with the platform default charset and trimmed before the readability
		// check.
		String vstr = Misc.trim(new String(data, offset, 1));
		if(vstr == null || !Misc.isReadableAscii(vstr.getBytes()) ) {
			if(Log.isTrace()) Log.trace("STRING(%d) format error: %s", 1, Net.byte2HexStrSpace(data, offset, 1));
			// When checkField is set, a malformed byte decodes to 0; otherwise it decodes to
			// "err:" followed by the byte in hex.
			return checkField? 0 : ("err:" + Net.byte2HexStr(data, offset, 1));
		}
		return Integer.parseInt(vstr);
	}

	@Override
	public byte[] encode(String numstr) {
		int vslen = numstr.length();
		// Only the empty string is shorter than one character, so "" encodes as "0".
		if(vslen < 1) for(int i=0; i < (1-vslen); i ++) {
			numstr = "0" + numstr;
		}
		return numstr.getBytes();
	}
}
