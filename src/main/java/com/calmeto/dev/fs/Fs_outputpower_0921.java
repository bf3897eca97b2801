/*
 * Adds two 32-bit values, each built from a pair of adjacent 16-bit words before offset.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_0921 extends FieldStruct {

	public Fs_outputpower_0921() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		//APM
		short iApm = Net.byte2short(data, offset - 12);
		short wApm = Net.byte2short(data, offset - 10);
		// The words at offset-12 and -10 form the first value, and the words at -8 and -6 are
		// skipped; Net.int2long turns each into a long, so the sum is done in long.
		long apm = Net.int2long(Net.short2int(iApm, wApm));
		 //APL
		short iApl = Net.byte2short(data, offset - 4);
		short wApl = Net.byte2short(data, offset - 2);
		long apl = Net.int2long(Net.short2int(iApl, wApl));
		return apm + apl ;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
