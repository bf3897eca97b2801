/*
 * Works like Fs_outputpower_ureg, but the word at offset-2 first goes through Net.h2l_short before
 * Net.short2int.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_ureghost extends FieldStruct {

	public Fs_outputpower_ureghost() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short w1 = Net.h2l_short(Net.byte2short(data, offset - 2));
		return Net.short2int(w1);
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}

}
