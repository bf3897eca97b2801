/*
 * Adds the word just before offset to a second word far after it, when the offset allows.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 输出功率=pv1功率+pv2功率
 */
public class Fs_outputpower_0959 extends FieldStruct {
	public Fs_outputpower_0959() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		//PV1
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset  - 2));
		//PV2
		int w_pv2_v = 0;
		// The word at offset+76 is read only when offset exceeds 18; otherwise that part stays 0,
		// so offset 10 returns just the first word.
		if (offset - 18 > 0) {
			w_pv2_v = Net.short2int(Net.byte2short(data, offset  + 76));
		} 
		return w_pv1_v + w_pv2_v;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
