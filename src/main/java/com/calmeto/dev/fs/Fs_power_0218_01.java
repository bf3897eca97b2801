/*
 * Handles sentinel values the same way as Fs_power_0218 but returns the raw word as an unscaled
 * Double.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_0218_01 extends FieldStruct {

	public Fs_power_0218_01() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		if(Net.byte2short(data, offset) == 32767 || Net.byte2short(data, offset) == 65535) {
			return "--";
		}
		
		if(Net.byte2short(data, offset) == -1) {
			return "--";
		}
		Double d = (double)Net.byte2short(data, offset);
		if(d == 0) {
			// 32767 and -1 yield "--", zero yields Integer 0, and 1500 yields 1500.0, so callers
			// receive three different result types.
			return 0;
		}
		
		return d;
	}
	
	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
