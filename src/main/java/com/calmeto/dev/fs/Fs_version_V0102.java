/*
 * Formats the register as "V", the high byte, a dot and the low byte, all in decimal. For example,
 * 0x0102 gives "V1.2".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_V0102 extends FieldStruct {

	public Fs_version_V0102() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		Short reg = Net.byte2short(buff, offset);
		// The >> operator binds tighter than &, so this is (reg >> 8) & 0xff.
		int V = reg.shortValue() >> 8 & 0xff;
		int B = reg.shortValue() & 0xff;
		return Misc.printf2Str("V%d.%d", V, B);
	}
	
}
