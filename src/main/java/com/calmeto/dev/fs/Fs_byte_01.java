/*
 * Formats three 16-bit words, read from one byte before offset, as dash-joined two-digit numbers:
 * 12, 5 and 3 give "12-05-03".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_byte_01 extends FieldStruct {
	
	public Fs_byte_01() {
		super(48);
	}

	@Override
	public Object decode(byte[] data, int offset) {

		return Misc.printf2Str("%02d-%02d-%02d",
				(int) Net.byte2short(data, offset - 1), 
				(int) Net.byte2short(data, offset + 1), 
				(int) Net.byte2short(data, offset + 3)
		);
	}
	
	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
