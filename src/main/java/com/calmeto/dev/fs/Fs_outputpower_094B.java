/*
 * Reads the four words ahead of offset and combines them as two products.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 输出有功功率=pv1电压×pv1电流+pv2电压×pv2电流
 */
public class Fs_outputpower_094B extends FieldStruct {
	public Fs_outputpower_094B() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset  - 8));
		int w_pv1_i = Net.short2int(Net.byte2short(data, offset  - 4));
		//PV2
		int w_pv2_v = Net.short2int(Net.byte2short(data, offset  - 6));
		int w_pv2_i = Net.short2int(Net.byte2short(data, offset  - 2));
		
		// Voltages sit at offset-8 and -6 and currents at -4 and -2, so each voltage pairs with
		// the word four bytes after it; for example, 400×3 + 350×2 = 1900.
		return w_pv1_v * w_pv1_i + w_pv2_v * w_pv2_i;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
