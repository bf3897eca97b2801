/*
 * Maps a 16-bit word to a one-character string and back.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_language_02C5 extends FieldStruct {

	public Fs_language_02C5() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// The short is formatted with %c, so 0x0045 decodes to "E".
		return Misc.printf2Str("%c", Net.byte2short(data, offset));
	}

	@Override
	public byte[] encode(String data) {
		byte[] b = new byte[2];
		// Only the first byte of the text goes into the second slot, and an empty string throws
		// here.
		b[1] = data.getBytes()[0];
		return b;
	}

}
