/*
 * Decodes one signed 16-bit register, mapping zero and negative values to 0, and encodes a string
 * as a 16-bit register value.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/** 寄存器的整形值 (转0, 小于1就返回0)
 *
 */
public class Fs_zreg extends FieldStruct {

	public Fs_zreg() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short v = Net.byte2short(data, offset);
		// Because Java short is signed, a raw 0xFFFF reads as -1 and is therefore reported as 0.
		if(v < 1) return 0;
		return (int)v;
	}

	@Override
	public byte[] encode(String svalue) {
		// The cast keeps only the low 16 bits, so an int of 70000 is written as 4464.
		return Net.short2byte((short)Misc.forceInt0(svalue));
	}
}
