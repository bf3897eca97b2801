/*
 * Decodes a register value, reporting anything from 255 upward as 0, and encodes by returning the
 * input string's bytes unchanged.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_warning_0913 extends FieldStruct {

	public Fs_warning_0913() {
		super(8);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		int v = Net.short2int(Net.byte2short(data, offset));
		// For example, a value of 300 decodes as 0, while 12 decodes as 12.
		if(v >= 255) return 0;
		return v;
	}

	@Override
	public byte[] encode(String s) {
		return s.getBytes();
	}
}
