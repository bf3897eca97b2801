/*
 * Zero-width field that decodes the one byte at offset to an int via Net.byte2int.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_read_0704 extends FieldStruct {

	public Fs_enum_read_0704() {
		super(0);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.byte2int(bs[offset]);
	}

}
