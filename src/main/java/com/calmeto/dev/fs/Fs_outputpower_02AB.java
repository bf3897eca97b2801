/*
 * Picks one of two 16-bit words depending on a type word 90 bytes before offset.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_outputpower_02AB extends FieldStruct {

	public Fs_outputpower_02AB() {
		super(16);
	}

	@Override
	public final Object decode(byte[] data, int offset) {
		int type = Net.short2int(Net.byte2short(data, offset - 90));
		// Type 3 reads the word at offset itself; any other type reads the word 78 bytes earlier.
		if (3 == type) {
			return Net.short2int(Net.byte2short(data, offset));
		} else {
			return Net.short2int(Net.byte2short(data, offset - 78));
		}
	}

	@Override
	public final byte[] encode(String data) {
		// The text goes through Misc.forceInt0, is narrowed to a short and is written back as two
		// bytes.
		return Net.short2byte((short) Misc.forceInt0(data));
	}
}
