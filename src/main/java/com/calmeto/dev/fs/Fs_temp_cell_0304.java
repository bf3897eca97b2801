/*
 * Two-byte value, integer-divided by 100 and then reduced by 20; a raw value of 4500 gives 45 - 20
 * = 25.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 电池温度(青岛API) 功率模块温度
public class Fs_temp_cell_0304 extends FieldStruct {

	public Fs_temp_cell_0304() {
		super(2 * 8);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		return Net.short2int(Net.byte2short(data, off))/100 -20;//short byte int double
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
