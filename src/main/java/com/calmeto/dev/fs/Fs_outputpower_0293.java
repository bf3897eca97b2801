/*
 * Adds the three words immediately before offset, at offset-6, -4 and -2, into one integer.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_0293 extends FieldStruct {

	public Fs_outputpower_0293() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_p = Net.short2int(Net.byte2short(data, offset - 6));
		//PV2
		int w_pv2_p = Net.short2int(Net.byte2short(data, offset - 4));
		//PV3
		int w_pv3_p = Net.short2int(Net.byte2short(data, offset - 2));

		// Each word passes through Net.short2int first; for example, 1000 + 800 + 200 = 2000.
		return w_pv1_p + w_pv2_p + w_pv3_p ;
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
