/*
 * Decodes an unsigned 32-bit value from the words at off and off+2. The first word is passed to
 * Net.short2int as the high half, and the result is widened to long.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * High_Low
 * 
 */
public class Fs_uinthl extends FieldStruct {
	public Fs_uinthl() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.short2int(Net.byte2short(buf, off), Net.byte2short(buf, off + 2)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
