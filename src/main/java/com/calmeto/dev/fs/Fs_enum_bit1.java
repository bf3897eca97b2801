/*
 * Returns 1 when bit 0 of the byte at offset + 1 is set, else 0, by reading index 7 of its
 * eight-digit binary text.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_enum_bit1 extends FieldStruct
{
	public Fs_enum_bit1(){ super(8); }

	public Object decode(byte bytes[], int offset){
		String s = Integer.toBinaryString(Net.byte2int(bytes[(offset + 1)]));
		int leng = 8 - s.length();
		for (int i = 0; i < leng; i++) {
			s = "0" + s;
		}
		if ("1".equals(s.substring(7))) {
			return Integer.valueOf(1);
		}
		return Integer.valueOf(0);
	}
}
