package com.calmeto.dev.fs;

import misc.Net;

/**
 * The float value is sent with High_Float and some device do the same way as to the Low_Float directly.
 * ID Number：0x0004,0x0005
 * 
 */
public class Fs_uinthfloat_1 extends FieldStruct {
	public Fs_uinthfloat_1() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// The four bytes are read in order as an IEEE-754 float.
		return Float.intBitsToFloat(Net.byte2int(buf, off));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
