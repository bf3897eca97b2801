/*
 * Always decodes to Integer 0 without reading the data. Decode is final, so subclasses cannot
 * change this, and encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

/** 恒值 0
 *
 */
public class Fs_zero extends FieldStruct {

	public Fs_zero() {
		super(16);
	}

	@Override
	public final Object decode(byte[] data, int offset) {
		return 0;
	}

	@Override
	public byte[] encode(String s) {
		return s.getBytes();
	}
}
