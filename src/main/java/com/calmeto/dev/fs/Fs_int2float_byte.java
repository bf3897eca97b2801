/*
 * Encode parses a float and writes its raw bits with Net.int2byte. Decode reads an int at offset
 * with Net.byte2int and turns the bits back into a float.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float_byte extends FieldStruct {

	public Fs_int2float_byte() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		float f = Float.parseFloat(value);
		int i = Float.floatToIntBits(f);
		return Net.int2byte(i);
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int ret = Net.byte2int(bs, offset);
		return Float.intBitsToFloat(ret);
	}
}
