/*
 * Multiplies the signed register by 1.732 in float and widens the result to double, so 100 gives
 * about 173.2.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_voltage_0A01 extends FieldStruct {

	public Fs_voltage_0A01() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short sVal = Net.byte2short(buff, offset);
		return (1.732F * sVal) * 1.0D;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
