/*
 * Decodes a float whose low word comes first: the word at off+2 becomes the high half before
 * Float.intBitsToFloat reinterprets the bits.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * Low_Float
 */
public class Fs_uinthost_float extends FieldStruct {
	public Fs_uinthost_float() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Float.intBitsToFloat(Net.short2int(Net.byte2short(buf, off + 2), Net.byte2short(buf, off)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
