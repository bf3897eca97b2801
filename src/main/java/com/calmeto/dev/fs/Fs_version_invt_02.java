/*
 * Builds "Va.b.c" from both bytes of the register at offset and the low byte of a second register
 * further on.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_invt_02 extends FieldStruct {

	public Fs_version_invt_02() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		// The second register starts 10 bytes past offset, so the buffer must hold at least offset
		// + 12 bytes.
		short a1 = Net.byte2short(buff, offset + 10);
		return Misc.printf2Str("V%d.%d.%d", (a0 >> 8) & 0xff, a0 & 0xff, a1 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
