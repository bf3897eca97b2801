/*
 * Formats one register as "V" followed by the value divided by 100.0, so a raw 1234 becomes
 * "V12.34". Encode returns the text's raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureg_0920 extends FieldStruct {

	public Fs_ureg_0920() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		Double v = Net.short2int(Net.byte2short(value, offset))/100.0D;
		return "V"+String.valueOf(v);
	}

	@Override
	public final byte[] encode(String value) {
		return value.getBytes();
	}

}
