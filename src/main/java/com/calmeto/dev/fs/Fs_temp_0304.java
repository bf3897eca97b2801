/*
 * Two-byte value, integer-divided by 100 and then reduced by 40; a raw value of 6550 gives 65 - 40
 * = 25.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 功率模块温度(0x0304) 高度
public class Fs_temp_0304 extends FieldStruct {

	public Fs_temp_0304() {
		super(2 * 8);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		return Net.short2int(Net.byte2short(data, off))/100 -40;//short byte int double
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
