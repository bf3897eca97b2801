/*
 * Two-byte value offset by 1000 in tenths, returned as a Float with no guard: 1253 gives 25.3 and
 * 900 gives -10.0.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 机器内部温度(Moso)逆变器((00 00 44))
public class Fs_temp_moso_1000 extends FieldStruct
{
	public Fs_temp_moso_1000() {
		super(16);//[2]
	}
	
	@Override
	public Object decode(byte[] data, int off) {
		float f =  (Net.short2int(Net.byte2short(data, off)) - 1000);
		return Float.valueOf( f / 10F);
	}
	
	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}
}
