/*
 * Reads a 16-bit word and subtracts an offset of 10000, so a raw 10250 decodes to 250.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_current_0703 extends FieldStruct{
	
	public Fs_current_0703() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		
		return Net.short2int(Net.byte2short(data, offset))-10000;
	}

	@Override
	public byte[] encode(String value) {
		
		return value.getBytes();
	}

}
