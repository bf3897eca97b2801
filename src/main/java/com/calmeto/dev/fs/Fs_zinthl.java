/*
 * Combines the register at offset and the one at offset+2, in that order, into one int through
 * Net.short2int, and clamps any result below 1 to 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

/** 4字节整形, 小于1就返回0
 *
 */
public class Fs_zinthl extends FieldStruct {

	public Fs_zinthl() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		int v = Net.short2int(Net.byte2short(data, offset), Net.byte2short(data, offset+2));
		// Zero and every negative combination decode as 0, so a value of -5 reads as 0.
		if(v < 1) return 0;
		return v;
	}

	@Override
	public byte[] encode(String s) {
		return s.getBytes();
	}
}
