/*
 * Takes one register's hex text and parses it as a decimal number, so the text 0123 yields 123.
 * Any digit A–F makes Integer.valueOf throw NumberFormatException.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 16进制字符串按10进制解析
 *
 */
public class Fs_ureg_16to10 extends FieldStruct {

	public Fs_ureg_16to10() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Integer.valueOf(Net.byte2HexStr(value, offset, 2),10);
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
