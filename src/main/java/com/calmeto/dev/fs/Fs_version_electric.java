/*
 * Uses only the high byte and prints its nibbles low first, bits 8–11 then 12–15. For example,
 * 0x2100 gives "1.2".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_electric extends FieldStruct {

	public Fs_version_electric() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("%d.%d", (reg >> 8) & 0xf, (reg >> 12) & 0xf);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
