/*
 * Reads an int at offset with Net.byte2int and reinterprets its bits as a float via
 * Float.intBitsToFloat.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float extends FieldStruct {

	public Fs_int2float() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int ret = Net.byte2int(bs, offset);
		return Float.intBitsToFloat(ret);
	}
}
