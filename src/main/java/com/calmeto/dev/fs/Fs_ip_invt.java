/*
 * Reads four 16-bit words at offset, two bytes apart, and joins them with dots. Each word is
 * printed with %d as a signed short, so a word with its top bit set appears negative.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_ip_invt extends FieldStruct {

	public Fs_ip_invt() {
		super(64);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		short byte0 = Net.byte2short(bs, offset);
		short byte1 = Net.byte2short(bs, offset + 2);
		short byte2 = Net.byte2short(bs, offset + 4);
		short byte3 = Net.byte2short(bs, offset + 6);
		return Misc.printf2Str("%d.%d.%d.%d", byte0, byte1, byte2, byte3);
	}

}
