/*
 * Prints the high byte, a dot, and the low byte padded to two digits, both decimal. For example,
 * 0x0105 gives "1.05".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_nicest extends FieldStruct {

	public Fs_version_nicest() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		return Misc.printf2Str("%d.%02d", (a0 >> 8) & 0xff, a0 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
