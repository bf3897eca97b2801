/*
 * Decodes as Fs_enum_uinthl does. Encode skips the first two characters and parses the rest as
 * hex, so "0x1A" gives 26, passed to Net.int2byte.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_uinthl_02C5 extends FieldStruct {

	public Fs_enum_uinthl_02C5() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		int code = Integer.parseInt(value.substring(2), 16);
		return Net.int2byte(code);
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.int2long(Net.short2int(Net.byte2short(bs, offset), Net.byte2short(bs, offset + 2)));
	}
}
