/*
 * Prints "V" and the high and low bytes as two-digit decimals. For example, 0x0102 gives "V01.02".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_software_0703 extends FieldStruct {

	public Fs_version_software_0703() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("V%02d.%02d", (reg >> 8) & 0xff, reg & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
