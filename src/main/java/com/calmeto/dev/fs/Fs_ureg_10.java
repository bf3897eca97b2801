/*
 * Decodes one register as an int and divides it by 10 only when it exceeds 1000.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureg_10 extends FieldStruct {

	public Fs_ureg_10() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		Integer v = Net.short2int(Net.byte2short(value, offset));
		// The division truncates: 1234 becomes 123 and 1001 becomes 100, while 1000 itself stays
		// 1000.
		if(v>1000) {
			v=v/10;
		}
		return v;
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short) Misc.forceInt0(value));
	}

}
