/*
 * Treats the one byte at offset as text: trimmed readable text is parsed to an int and anything
 * else gives 0. Encode pads an empty value to "0".
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_str1_0919 extends FieldStruct {

	public Fs_enum_str1_0919() {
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
		// Readable text that is not a number, such as "A", makes parseInt throw
		// NumberFormatException instead of returning 0.
		if (str != null && Misc.isReadableAscii(str.getBytes())) {
			return Integer.parseInt(str);
		} else {
			return 0;
		}

	}
}
