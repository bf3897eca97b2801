/*
 * Decodes the 16-bit code at offset. Zero stays zero and any other code is shifted up by 9, so raw
 * 1 becomes 10.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_errcode_clou extends FieldStruct {

	public Fs_enum_errcode_clou() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int errcode = Net.short2int(Net.byte2short(bs, offset));
		if (errcode == 0) {
			return 0;
		} else {
			return errcode + 9;
		}

	}
}
