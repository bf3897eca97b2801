/*
 * Two-byte value scaled by 0.125 and reduced by 50, returned as a Double; a raw value of 600 gives
 * 75 - 50 = 25.0.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 电池温度（主）高度
public class Fs_temp_051E extends FieldStruct {

	public Fs_temp_051E() {
		super(2 * 8);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		int temp = Net.short2int(Net.byte2short(data, off)) ;//short byte int double
		return Double.valueOf(temp*0.125-50);
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
