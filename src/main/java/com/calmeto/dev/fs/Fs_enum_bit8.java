/*
 * Returns 1 when bit 7 (value 128) of the byte at offset + 1 is set, else 0; encode writes the
 * parsed value as one byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_bit8 extends FieldStruct
{
	public Fs_enum_bit8(){ super(8); }

	public Object decode(byte bytes[], int offset){
		String s = Integer.toBinaryString(Net.byte2int(bytes[(offset + 1)]));
		int leng = 8 - s.length();
		for (int i = 0; i < leng; i++) {
			s = "0" + s;
		}
		// Byte 100 pads to "01100100"; index 0 is '0', so the result is 0.
		if ("1".equals(s.substring(0,1))) {
			return Integer.valueOf(1);
		}
		return Integer.valueOf(0);
	}

	public byte[] encode(String value){
		byte[] bs = new byte[1];
		bs[0] = ((byte)Misc.forceInt0(value));
		return bs;
	}
}
