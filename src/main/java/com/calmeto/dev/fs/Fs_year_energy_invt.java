/*
 * Decodes 48 bytes as twelve 32-bit values, each built from two 16-bit registers and scaled by one
 * hundredth. It returns them as one "|"-terminated text list.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_year_energy_invt extends FieldStruct {

	public Fs_year_energy_invt() {
		super(384);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		StringBuilder sb = new StringBuilder();
		// 每 4 字节为一个月的度数
		for(int i = 0; i < 24; i += 2 ) {
			short hi = Net.byte2short(data, offset + i * 2);
			short lo = Net.byte2short(data, offset + i * 2 + 2);
			// The first register becomes the upper 16 bits and the second the lower 16 bits, so
			// 0x0001 and 0x86A0 give 100000, which prints as "1000.00|". A top bit set in the
			// first register makes the value negative.
			sb.append(Misc.printf2Str("%.2f|", ((((hi << 16) & 0xffff0000)|(lo & 0xffff)) )/ 100.0f));
		}
		return sb.toString();
	}

	@Override
	public byte[] encode(String period) {
		return period.getBytes();
	}
}
