/*
 * Scales the two words before offset by 0.1 and 0.01, multiplies them and rounds the result to an
 * int.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_pv1001 extends FieldStruct {
	public Fs_outputpower_pv1001() {
		super(0);
	}
	
	@Override
	public Object decode(byte[] data, int offset) {
		int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 4));
		int w_pv1_i = Net.short2int(Net.byte2short(data, offset - 2));
		double w_pv1_p = w_pv1_v * 0.1 * (w_pv1_i * 0.01);
		
		// Only a fraction above .5 rounds up: a product of 12.7 returns 13, while 12.5 stays 12.
		if(w_pv1_p > (int)w_pv1_p + 0.5) {
			return (int)w_pv1_p + 1;
		}
		
		return (int)w_pv1_p;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
