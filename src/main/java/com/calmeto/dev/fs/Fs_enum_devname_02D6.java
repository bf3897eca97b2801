/*
 * Declares zero bits of width and decodes the 16-bit word at offset-2 to an int via Net.short2int,
 * so offset must be at least 2.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_devname_02D6 extends FieldStruct {

	public Fs_enum_devname_02D6() {
		super(0);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {

		return Net.short2int(Net.byte2short(bs, offset - 2));
	}
}
