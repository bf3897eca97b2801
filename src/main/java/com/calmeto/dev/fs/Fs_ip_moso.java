/*
 * Decodes four bytes as a dotted IPv4-style string by taking the high and then the low byte of
 * each of two 16-bit words.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_ip_moso extends FieldStruct {

	public Fs_ip_moso() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short w1 = Net.byte2short(data, offset);
		short w2 = Net.byte2short(data, offset + 2);
		return Misc.printf2Str("%d.%d.%d.%d", (w1 >> 8) & 0xFF, w1 & 0xFF, (w2 >> 8) & 0xFF, w2 & 0xFF);
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}

}
