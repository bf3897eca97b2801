/*
 * Keeps numbers with a +1000 offset. Decode subtracts 1000, so a raw 1025 gives 25, and encode
 * adds the 1000 back before narrowing to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数值偏移1000
 *
 */
public class Fs_ureg_1000 extends FieldStruct {

	public Fs_ureg_1000() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		Integer v = Net.short2int(Net.byte2short(value, offset));
		return v-1000;
	}

	@Override
	public final byte[] encode(String value) {
		// Integer.parseInt throws NumberFormatException on non-numeric text before the offset is
		// applied.
		Integer v = Integer.parseInt(value);
		return Net.short2byte((short)Misc.forceInt0(v+1000+""));
	}

}
