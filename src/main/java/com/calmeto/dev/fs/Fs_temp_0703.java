/*
 * Two-byte value read through Net.byte2short and Net.short2int, then reduced by 50; a raw value of
 * 75 gives 25.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 整机温度(0x0703) 高度
public class Fs_temp_0703 extends FieldStruct {

	public Fs_temp_0703() {
		super(2 * 8);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		return Net.short2int(Net.byte2short(data, off)) - 50;//short byte int double
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
