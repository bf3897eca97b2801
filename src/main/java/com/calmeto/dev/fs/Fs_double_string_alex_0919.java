/*
 * Parses the 4 bytes that end at offset as an int when they are readable ASCII. Otherwise it
 * returns null when checkField is set, or "err:" followed by those 4 bytes in hex.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_string_alex_0919 extends FieldStruct {
	public Fs_double_string_alex_0919() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String str = Misc.trim(new String(data, offset - 4, 4));
		if (str != null && Misc.isReadableAscii(str.getBytes())) {
			if (str != null && Misc.isReadableAscii(str.getBytes())) {
				return Integer.parseInt(str);
			}
		}
		if (Log.isTrace())
			Log.trace("STRING(%d) format error: %s", 5, Net.byte2HexStrSpace(data, offset - 4, 4));
		return checkField ? null : "err:" + Net.byte2HexStr(data, offset - 4, 4);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
