/*
 * Builds a 32-bit value from the words at offset+2 and offset, each passed through Net.h2l_short,
 * then subtracts 30000, so a raw 30500 gives 500.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_current_0C05_01  extends FieldStruct{
	public Fs_current_0C05_01() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		
		short l1 = Net.h2l_short(Net.byte2short(data, offset + 2));
		short l2 = Net.h2l_short(Net.byte2short(data, offset));
		int l3 = Net.short2int(l1,l2);
		
		return Net.int2long(l3)-30000L;
	}

	@Override
	public byte[] encode(String value) {
		
		return value.getBytes();
	}

}
