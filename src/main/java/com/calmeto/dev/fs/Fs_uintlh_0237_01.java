/*
 * Decodes a low-word-first unsigned 32-bit value, and encodes a decimal number back in the same
 * word order.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * Low_High
 *
 */
public class Fs_uintlh_0237_01 extends FieldStruct {
	public Fs_uintlh_0237_01() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.short2int( Net.byte2short(buf, off+2),Net.byte2short(buf, off)));
	}

	@Override
	public byte[] encode(String param) {
		String str=Integer.toHexString(Integer.valueOf(param));
		while(str.length()<8) {
			str="0"+str;
		}
		// The hex text is padded to eight digits and its halves are swapped. For example, 70000
		// gives 00011170, which becomes 11700001.
		str=str.substring(4,8)+str.substring(0,4);
		return Net.hex2bytes(str);
	}
}
