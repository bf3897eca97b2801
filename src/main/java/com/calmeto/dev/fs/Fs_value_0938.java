/*
 * Reads a six-byte field but joins only the shorts at offset+4 (high half) and offset (low half)
 * into a long, so the two bytes at offset+2 go unread. Encode returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * static int
 *
 */
public class Fs_value_0938 extends FieldStruct {

	public Fs_value_0938() {
		super(48);
	}
	
	@Override
	public Object decode(byte[] value, int offset) {

		short hight = Net.byte2short(value, offset+4);
		short low = Net.byte2short(value, offset);
		return Net.int2long(Net.short2int(hight, low));
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
