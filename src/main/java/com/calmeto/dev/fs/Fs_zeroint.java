/*
 * Like Fs_zero, this always decodes to Integer 0 through a final decode, but it passes 32 rather
 * than 16 to FieldStruct. Encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

/** 恒值 0 (INT类型)
 *
 */
public class Fs_zeroint extends FieldStruct {

	public Fs_zeroint() {
		super(32);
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
