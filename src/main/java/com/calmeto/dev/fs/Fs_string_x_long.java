/*
 * Zero-width field: decode returns null for any input, and encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

public class Fs_string_x_long extends FieldStruct {

	public Fs_string_x_long() {
		super(0);
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

	@Override
	public Object decode(byte[] data, int off) {
		return null;
	}

}
