/*
 * Decodes four bytes by reading their hex text as a decimal number, so bytes 00 00 12 34 give
 * 1234. Any hex letter makes Long.valueOf throw.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * _current kind: uinthl_16to10;
 *
 */
public class Fs_uinthl_16to10 extends FieldStruct {
	public Fs_uinthl_16to10() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		String numStr=Net.byte2HexStr(buf, off, 4);
		long data = Long.valueOf(numStr, 10);
		return data;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
