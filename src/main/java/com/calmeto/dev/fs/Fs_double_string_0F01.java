package com.calmeto.dev.fs;

import misc.Misc;

/**
 * Product of the 4-character value before the offset and the 2-character factor ahead of it.
 */
public class Fs_double_string_0F01 extends FieldStruct {
	public Fs_double_string_0F01() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String str = Misc.trim(new String(data, offset - 4, 4));
		// The factor is the 2 characters starting 7 bytes before the offset, one byte ahead of the
		// value.
		String str2 = Misc.trim(new String(data, offset - 7, 2));
		// Empty or non-numeric text in either field defaults the product to 0.
		double sum;
		try {
			sum = str == null || str2 == null ? 0 : Double.parseDouble(str)*Double.parseDouble(str2);	
		} catch (NumberFormatException e) {
			sum = 0;
		}
		return sum;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
