/*
 * Combines the 16-bit word at offset and the one at offset+2 with Net.short2int, then widens to
 * long via Net.int2long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_uinthl extends FieldStruct {

	public Fs_enum_uinthl() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.int2long(Net.short2int(Net.byte2short(bs, offset), Net.byte2short(bs, offset + 2)));
	}
}
