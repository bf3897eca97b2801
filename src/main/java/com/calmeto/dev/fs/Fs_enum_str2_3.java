/*
 * Reads one-character numbers at offset and offset-2, with unreadable text counting as 0. When
 * both are 0 it returns 3; otherwise it returns the value at offset. Encode pads an empty value to
 * "0" and returns its bytes.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_str2_3 extends FieldStruct {

	public Fs_enum_str2_3() {
		super(8);
	}

	@Override
	public byte[] encode(String value) {
		if (value.length() < 1) {
			for (int i = 0; i < 1 - value.length(); i++) {
				value = "0" + value;
			}
		}
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {

		String str = new String(bs, offset, 1);
		str = Misc.trim(str);
		int val1 = 0;
		int val2 = 0;
		if (str != null && Misc.isReadableAscii(str.getBytes()))
			val1 = Integer.parseInt(str);
		else
			val1 = 0;
		str = new String(bs, offset - 2, 1);
		str = Misc.trim(str);
		if (str != null && Misc.isReadableAscii(str.getBytes()))
			val2 = Integer.parseInt(str);
		else
			val2 = 0;
		if (val1 == 0 && val2 == 0)
			return 3;
		else
			return val1;

	}
}
