/*
 * Two-byte value offset by 1000 in tenths. A raw value of zero or below decodes as "-", and
 * otherwise 1253 gives the Float 25.3.
 */
package com.calmeto.dev.fs;

import misc.Net;

// 机器内部温度(MPPT)逆变器(00 04)
public class Fs_temp_inverter_1000 extends FieldStruct {
	public Fs_temp_inverter_1000() {
		super(16);//[2]
	}

	@Override
	public Object decode(byte[] data, int off) {
		int intValue = Net.short2int(Net.byte2short(data, off));

		if (intValue <= 0) {
			return "-";
		}

		return (intValue - 1000) / 10F;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}
}
