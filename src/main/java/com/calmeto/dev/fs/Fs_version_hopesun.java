/*
 * Reads 4 bytes as 8 hex digits and groups them 2-3-3 after "V". For example, bytes 01 00 20 03
 * give "V01.002.003".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_hopesun extends FieldStruct {

	public Fs_version_hopesun() {
		super(32);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		String str = Net.byte2HexStr(buff, offset, 4);
		String V1 = str.substring(2, 5);
		String V2 = str.substring(5, 8);
		str = str.substring(0, 2);
		str = Misc.printf2Str("V%s.%s.%s", str, V1, V2);
		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
