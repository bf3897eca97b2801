/*
 * Prints "V" and the register's signed decimal value, so 0x0010 gives "V16" and 0xFFFF gives
 * "V-1".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_028F extends FieldStruct {

	public Fs_version_028F() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("V%d", reg);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
