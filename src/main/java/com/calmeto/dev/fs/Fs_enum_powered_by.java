/*
 * Declares zero width and returns 1 when bit 6 of the 16-bit word at offset-2 is set, 0 otherwise;
 * encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_powered_by extends FieldStruct {

	public Fs_enum_powered_by() {
		super(0);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		short word = Net.byte2short(bs, offset - 2);
		byte bit6 = (byte) (word & 0x40);
		if (bit6 == 0x00) {
			return 0;
		} else {
			return 1;
		}
	}

}
