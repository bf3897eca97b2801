/*
 * Parses both fields with Double.parseDouble after a readable-ASCII check, and unreadable text
 * gives 0.
 */
package com.calmeto.dev.fs;

import misc.Misc;

/**
 * Product of the 1-character value before the offset, 6 and the 4-character value at offset - 23.
 */
public class Fs_double_string_09A2_02 extends FieldStruct {
	public Fs_double_string_09A2_02() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {

		double Array1 = 0;

		String str = Misc.trim(new String(data, offset - 5, 1));
		if (str != null && Misc.isReadableAscii(str.getBytes())) {

			Array1 = Double.parseDouble(str);

		} else {
			Array1 = 0;
		}

		double Array2 = 0;
		// The 4-byte field is read only when offset exceeds 23, and otherwise the product is 0.
		// Values 3 and 220 give 3 * 6 * 220 = 3960.
		if ((offset - 23) > 0) {
			String str2 = Misc.trim(new String(data, offset - 23, 4));
			if (str2 != null && Misc.isReadableAscii(str2.getBytes())) {

				Array2 = Double.parseDouble(str2);

			} else {
				Array2 = 0;
			}

		}

		return Array1 * 6 * Array2;

	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
