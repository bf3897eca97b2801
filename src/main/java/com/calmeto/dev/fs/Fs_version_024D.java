/*
 * Formats one byte as "V", its high hex digit, a dot and its low hex digit. For example, 0x12
 * gives "V1.2".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_024D extends FieldStruct {

	public Fs_version_024D() {
		super(8);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		String str = Net.byte2HexStrSpace(buff, offset, 1);
		// The two substrings pick the first and second hex digits of the byte.
		str = Misc.printf2Str("V%s.%s", str.substring(0, 1), str.substring(1, 2));
		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
