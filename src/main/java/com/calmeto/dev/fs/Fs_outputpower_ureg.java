/*
 * Returns the word at offset-2 converted by Net.short2int, instead of by the plain cast that
 * Fs_outputpower_sreg uses.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_ureg extends FieldStruct {

	public Fs_outputpower_ureg() {
		super(0);
	}

	@Override
    public Object decode(byte[] data, int offset) {
		short w1 = Net.byte2short(data, offset  - 2);
		return Net.short2int(w1);
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}

}
