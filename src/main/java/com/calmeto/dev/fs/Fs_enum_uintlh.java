/*
 * Like the hl variant but with the words swapped: the word at offset+2 goes first to Net.short2int
 * and the one at offset second, then the result is widened to long.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_uintlh extends FieldStruct {

	public Fs_enum_uintlh() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.int2long(Net.short2int(Net.byte2short(bs, offset + 2), Net.byte2short(bs, offset)));
	}
}
