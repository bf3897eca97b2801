/*
 * Adds the word 8 bytes before offset to the word 2 bytes before it.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 输出功率=两个寄存器值之和
 */
public class Fs_outputpower_093D extends FieldStruct {
	public Fs_outputpower_093D() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset  - 8));
		
		//PV3
		int w_pv3_p = Net.short2int(Net.byte2short(data, offset - 2));
		// The words at offset-6 and -4 are not read; for example, 1200 + 300 = 1500.
		return w_pv1_v + w_pv3_p;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
