/*
 * Sums two products, each a word the code names a voltage times one it names a current, from the
 * four words just before offset.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_028A extends FieldStruct {

	public Fs_outputpower_028A() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
        int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 8));
        int w_pv1_i = Net.short2int(Net.byte2short(data, offset - 4));

		int w_pv2_v = Net.short2int(Net.byte2short(data, offset - 6));
        int w_pv2_i = Net.short2int(Net.byte2short(data, offset - 2));
		
		// Both voltages come first (offset-8, -6), then both currents (-4, -2), so each voltage
		// pairs with the word four bytes later; for example, 300×5 + 200×4 = 2300.
		return w_pv1_v * w_pv1_i + w_pv2_v * w_pv2_i;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
