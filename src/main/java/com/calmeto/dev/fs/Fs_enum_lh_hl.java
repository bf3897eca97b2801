/*
 * Encodes a number as a two-byte short. Decode reads a short, passes it through Net.h2l_short,
 * then widens it with Net.short2int.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_lh_hl extends FieldStruct {

	public Fs_enum_lh_hl() {
		super(16);
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short) Misc.forceInt0(value));
	}

	@Override
	public final Object decode(byte[] bs, int offset) {
		short val = Net.byte2short(bs, offset);
		val = Net.h2l_short(val);
		return Net.short2int(val);
	}
}
