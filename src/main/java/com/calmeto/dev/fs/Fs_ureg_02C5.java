/*
 * Shows one register as its hex text with a "0x" prefix. Encode strips the prefix and converts the
 * rest with Net.hex2bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 拼接0x
 *
 */
public class Fs_ureg_02C5 extends FieldStruct {

	public Fs_ureg_02C5() {
		super(16);
	}
	
	@Override
	public Object decode(byte[] value, int offset) {	
		return "0x"+Net.byte2HexStr(value, offset, 2);
	}

	@Override
	public byte[] encode(String value) {
		// Only the lowercase "0x" is removed, and every occurrence of it goes; an uppercase "0X"
		// stays in the text.
		value = value.replace("0x", "");
		return Net.hex2bytes(value);
	}

}
