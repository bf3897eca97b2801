/*
 * Adds the two words just before offset, at offset-4 and -2.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_x extends FieldStruct {

	public Fs_outputpower_x() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		 int w1 = Net.short2int(Net.byte2short(data, offset  - 4));
		 int w2 = Net.short2int(Net.byte2short(data, offset - 2));
		// Each word goes through Net.short2int first; for example, 700 + 800 = 1500.
		return w1 + w2 ;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
