/*
 * Prints "V", the high byte in hex, a dot, and the low byte as two uppercase hex digits. For
 * example, 0x1A05 gives "V1A.05".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_02C5 extends FieldStruct {

	public Fs_version_02C5() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("V%X.%02X", (reg >> 8) & 0xff, reg & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
