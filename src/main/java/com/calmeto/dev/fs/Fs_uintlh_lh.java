/*
 * Decodes four bytes into a long built from two shorts, high half at offset+2 and low half at
 * offset, and runs each half through Net.h2l_short before joining them. Encode returns the text's
 * own bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 低字节在前
 *
 */
public class Fs_uintlh_lh extends FieldStruct {
	
	public Fs_uintlh_lh() {
		super(32);
	}

	@Override
	public Object decode(byte[] value, int offset) {
		Net.short2int(Net.h2l_short(Net.byte2short(value, offset)));
		short hight = Net.h2l_short(Net.byte2short(value, offset+2));
		short low = Net.h2l_short(Net.byte2short(value, offset));
		return Net.int2long(Net.short2int(hight, low));
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
