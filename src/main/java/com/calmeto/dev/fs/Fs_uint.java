/*
 * Decodes the four bytes at off through Net.byte2int and widens the result to long with
 * Net.int2long.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * 
 */
public class Fs_uint extends FieldStruct {
	public Fs_uint() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.byte2int(buf, off));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
