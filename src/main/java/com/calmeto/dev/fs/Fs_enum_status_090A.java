/*
 * Zero-width field that decodes via Net.byte32int starting three bytes before offset, so offset
 * must be at least 3.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_status_090A extends FieldStruct {

	public Fs_enum_status_090A() {
		super(0);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.byte32int(bs, offset - 3);
	}
}
