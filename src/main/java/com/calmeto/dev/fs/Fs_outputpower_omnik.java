/*
 * Adds the three words at offset-8, -6 and -4 as signed shorts.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_omnik extends FieldStruct {
	public Fs_outputpower_omnik() {
		super(16);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		// There is no Net.short2int here, so bytes FF FF count as -1; the word at offset-2 is
		// skipped.
		return Net.byte2short(data, offset  - 4) + Net.byte2short(data, offset  - 6)+Net.byte2short(data, offset  - 8);
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
