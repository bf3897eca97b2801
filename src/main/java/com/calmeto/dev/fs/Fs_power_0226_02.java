/*
 * Sums three products of word pairs before offset and divides the total by ten.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_0226_02 extends FieldStruct {

	public Fs_power_0226_02() {
		super(32);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// The pairs are (offset-50, -32), (-48, -30) and (-46, -28); the products are summed as
		// int and then divided as double, so 2300×5 three times gives 3450.0.
		Double r = (double) (Net.byte2short(data, offset - 50) * Net.byte2short(data, offset - 32)
				+ Net.byte2short(data, offset - 48) * Net.byte2short(data, offset - 30)
				+ Net.byte2short(data, offset - 46) * Net.byte2short(data, offset - 28))
				/ 10;

		return r;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
