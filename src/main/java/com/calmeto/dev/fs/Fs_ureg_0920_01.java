/*
 * Formats one register as "V", then the value integer-divided by 100, then a fixed ".00". The
 * division binds before the concatenation, so 1234 gives "V12.00".
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureg_0920_01 extends FieldStruct {

	public Fs_ureg_0920_01() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return "V"+Net.short2int(Net.byte2short(value, offset))/100+".00";
	}

	@Override
	public final byte[] encode(String value) {
		return value.getBytes();
	}

}
