/*
 * Zero-width field whose decode always returns null; encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

public class Fs_enum_string_x extends FieldStruct {

	public Fs_enum_string_x() {
		super(0);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return null;
	}
}
