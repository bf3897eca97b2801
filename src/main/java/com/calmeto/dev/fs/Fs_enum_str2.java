/*
 * Reads one-character numbers at offset and offset-2, with unreadable text counting as 0. Both 0
 * give 2, 1 at offset with 0 at offset-2 gives 0, and both 1 give 1. Any other pair returns the
 * value at offset. Encode writes the number as a single byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_str2 extends FieldStruct {

	public Fs_enum_str2() {
		super(8);
	}

	@Override
	public byte[] encode(String value) {
		return new byte[] { (byte) Misc.forceInt0(value) };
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
			return 2;
		else if (val1 == 1 && val2 == 0)
			return 0;
		else if (val1 == 1 && val2 == 1)
			return 1;
		else
			return val1;

	}
}
