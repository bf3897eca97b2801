/*
 * Parses the two bytes at offset as trimmed ASCII text into an int, or 0 when the text is not
 * readable. Encode left-pads short values with '0'.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_enum_str2_0919 extends FieldStruct {

	public Fs_enum_str2_0919() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		if (value.length() < 2) {
			// The bound 2 - value.length() is rechecked after each pad, so "5" becomes "05" but ""
			// only becomes "0".
			for (int i = 0; i < 2 - value.length(); i++) {
				value = "0" + value;
			}
		}
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		String str = new String(bs, offset, 2);
		str = Misc.trim(str);
		if (str != null && Misc.isReadableAscii(str.getBytes())) {
			return Integer.parseInt(str);
		} else {
			return 0;
		}

	}
}
