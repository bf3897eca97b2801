/*
 * Decodes a 3-byte BCD field into a long and subtracts 800000 from values at or above it.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_long_string extends FieldStruct {
	public Fs_long_string() {
		super(24);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		byte[] b = new byte[3];
		System.arraycopy(data, offset, b, 0, b.length);
		long r = Net.bcd2long(b);
		// Example: a decoded 801234 becomes 1234, while 799999 and below are returned unchanged.
		if (r >= 800000) {
			r = r - 800000;
		}
		return r;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
