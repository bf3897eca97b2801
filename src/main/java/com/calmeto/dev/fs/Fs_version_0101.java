/*
 * Decodes a 16-bit register as its high byte, a dot, then its low byte, both in decimal. For
 * example, 0x0102 gives "1.2".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_0101 extends FieldStruct {

	public Fs_version_0101() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("%d.%d", (reg >> 8) & 0xff, reg & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
