/*
 * Decodes one byte through Net.byte2int. Encoding parses the text as a short and keeps its low
 * eight bits, so "200" fits in one byte.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 * 
 */
public class Fs_ubyte extends FieldStruct {
	public Fs_ubyte() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.byte2int(buf[off]);
	}

	@Override
	public byte[] encode(String param) {
		byte[] buf = new byte[1];
		// Short.parseShort throws NumberFormatException on non-numeric text or values outside the
		// short range.
		buf[0] = (byte) Short.parseShort(param);
		return buf;
	}
}
