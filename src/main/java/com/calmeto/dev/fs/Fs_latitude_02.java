/*
 * Converts a 16-bit register into a signed decimal string.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_latitude_02 extends FieldStruct {

	public Fs_latitude_02() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// raw value is offset by 18000 and scaled by 0.01
		double value = Net.byte2short(data, offset) - 18000;
		// Example: raw 20000 gives (20000 - 18000) / 100 = "20.0", and raw 15000 gives "-30.0".
		value = value / 100;
		return String.valueOf(value);
	}

	@Override
	public byte[] encode(String data) {
		return super.encode(data);
	}

}
