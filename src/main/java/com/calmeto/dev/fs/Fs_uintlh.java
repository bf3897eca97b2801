/*
 * Decodes an unsigned 32-bit value whose low word comes first: the word at off+2 is the high half
 * and the word at off is the low half.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * 
 */
public class Fs_uintlh extends FieldStruct {
	public Fs_uintlh() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.short2int(Net.byte2short(buf, off + 2), Net.byte2short(buf, off)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
