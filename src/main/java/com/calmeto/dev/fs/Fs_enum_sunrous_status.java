/*
 * Returns the high nibble of the byte at offset, 0 to 15; the & 0xF clears sign bits left by the
 * shift.
 */
package com.calmeto.dev.fs;

public class Fs_enum_sunrous_status extends FieldStruct {

	public Fs_enum_sunrous_status() {
		super(8);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return bs[offset] >> 4 & 0xF;
	}
}
