/*
 * Reads four single-character bytes, trims each one, and swaps each pair. Bytes "A", "B", "C", "D"
 * therefore decode as "BADC". The result is null if the joined text fails the readable-ASCII
 * check.
 */
package com.calmeto.dev.fs;

import misc.Misc;

// 逆变分机当前故障(0x1010)
public class Fs_string_1010 extends FieldStruct {

	public Fs_string_1010() {
		super(4*8);
	}

	@Override
	public Object decode(byte[] data, int off1) {
		int off=off1;
		String code1 = Misc.trim(new String(data,off++,1));
		String code2 = Misc.trim(new String(data,off++,1));
		String code3 = Misc.trim(new String(data,off++,1));
		String code4 = Misc.trim(new String(data,off++,1));
		String value = code2+code1+code4+code3;
		if(value==null || !Misc.isReadableAscii(value.getBytes()))
			return null;
		return value;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
