/*
 * Rereads each register's decimal text as hex, then prints "V", the first register's high and low
 * bytes, and the second register's low byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_invt_03 extends FieldStruct {

	public Fs_version_invt_03() {
		super(16);
	}

	/**
	 * pos : 10 , 0x030A = 778
	 */
	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		// The second register is 20 bytes past offset, so the buffer must hold offset + 22 bytes.
		short a1 = Net.byte2short(buff, offset + 20);
		
		String a00 = String.valueOf(a0);
		String a11 = String.valueOf(a1);
		// The decimal digits are parsed in base 16, so 305 becomes 0x305. With a second register
		// of 2, the result is "V3.05.02".
		int a01 = Integer.parseInt(a00, 16);
		int a10 = Integer.parseInt(a11, 16);
		return Misc.printf2Str("V%d.%02d.%02d", (a01 >> 8) & 0xff, a01 & 0xff, a10 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
