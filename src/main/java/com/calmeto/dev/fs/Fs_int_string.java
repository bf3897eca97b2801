/*
 * The width is the constructor's byte count times 8. Decode reads that many bytes at offset as
 * text, trims it and converts it with Misc.forceInt0.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_int_string extends FieldStruct {

	public Fs_int_string(int len) {
		super(len * 8);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int len = bits / 8;
		String str = new String(bs, offset, len);
		str = Misc.trim(str);
		return Misc.forceInt0(str);
	}
}
