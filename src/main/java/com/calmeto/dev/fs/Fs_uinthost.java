/*
 * Decodes the four bytes at off through Net.byte2int, passes that int through Net.h2l_int, and
 * widens the result to long.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * High_Low + Endianness
 * 
 */
public class Fs_uinthost extends FieldStruct {
	public Fs_uinthost() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.h2l_int(Net.byte2int(buf, off)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
