/*
 * Formats the register as "V", the high byte, a dot and the low byte, both decimal and unpadded.
 * For example, 0x010A gives "V1.10".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * <p>INVT版本型号解析</p>
 */
public class Fs_version_invt extends FieldStruct {

	public Fs_version_invt() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		return Misc.printf2Str("V%d.%d", (a0 >> 8) & 0xff, a0 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
