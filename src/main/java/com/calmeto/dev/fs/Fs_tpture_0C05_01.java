/*
 * Decodes a 16-bit temperature by passing the word through Net.h2l_short, reading it unsigned, and
 * subtracting 400, so a raw 425 gives 25.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 0C05-01 示波器增加温度转换寄存器
 *
 */
public class Fs_tpture_0C05_01 extends FieldStruct {
	public Fs_tpture_0C05_01() {
		super(16);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.short2int(Net.h2l_short(Net.byte2short(buf, off))) - 400;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
