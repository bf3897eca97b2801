/*
 * Builds an int from two registers like Fs_zinthl, but passes the register at offset+2 first and
 * the one at offset second. Results below 1 are clamped to 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

/** 4字节整形(两个寄存器顺序互换), 小于1就返回0
 *
 */
public class Fs_zintlh extends FieldStruct {

	public Fs_zintlh() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		int v = Net.short2int(Net.byte2short(data, offset + 2), Net.byte2short(data, offset));
		// Any value that is not positive, such as -1, decodes as 0.
		if(v < 1) return 0;
		return v;
	}

	@Override
	public byte[] encode(String s) {
		return s.getBytes();
	}
}
