/*
 * Combines two 16-bit words, multiplying the word at off+2 by 256 and adding the word at off.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_uinthl_0226 extends FieldStruct {
	public Fs_uinthl_0226() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// For example, 1 at off+2 and 5 at off give 261.
		return Net.short2int(Net.byte2short(buf, off + 2)) * 256
				+ Net.short2int(Net.byte2short(buf, off));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
