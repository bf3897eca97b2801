/*
 * Reads one register, runs it through Net.h2l_short and returns it as an int. Encode only returns
 * the text's bytes in the platform default charset.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 高低字节交换后按数值返回
 *
 */
public class Fs_ureg_0215 extends FieldStruct {

	public Fs_ureg_0215() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return (int)Net.h2l_short(Net.byte2short(value, offset));
	}

	@Override
	public final byte[] encode(String value) {
		return value.getBytes();
	}

}
