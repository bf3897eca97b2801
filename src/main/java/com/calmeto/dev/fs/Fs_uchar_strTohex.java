/*
 * Decodes one byte through Net.byte2int. Encoding parses the parameter as a decimal int and
 * converts it with Net.int2byte.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar_strTohex extends FieldStruct {
	public Fs_uchar_strTohex() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.byte2int(buf[off]);
	}

	@Override
	public byte[] encode(String param) {
		// Integer.parseInt throws NumberFormatException on non-numeric text.
		return Net.int2byte(Integer.parseInt(param));
	}
}
