/*
 * Totals the four words just before offset into one integer.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_0927 extends FieldStruct {

	public Fs_outputpower_0927() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		int w_AB = Net.short2int(Net.byte2short(data, offset - 8));
		int w_BC = Net.short2int(Net.byte2short(data, offset - 6));
		int w_CA = Net.short2int(Net.byte2short(data, offset - 4));
		int w_battery_pow = Net.short2int(Net.byte2short(data, offset - 2));
		// The words are read at offset-8, -6, -4 and -2; for example, 500 + 500 + 500 + 100 =
		// 1600, and nothing at or after offset is read.
		return w_AB + w_BC + w_CA + w_battery_pow ;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
