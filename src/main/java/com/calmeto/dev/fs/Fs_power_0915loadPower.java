/*
 * Multiplies the word at offset-8 by the word at offset-2.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_0915loadPower extends FieldStruct {

	public Fs_power_0915loadPower() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 8));
		int w_pv1_i = Net.short2int(Net.byte2short(data, offset - 2));

		// The words at offset-6 and -4 are skipped; for example, 230 and 8 give 1840.
		return w_pv1_v * w_pv1_i;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
