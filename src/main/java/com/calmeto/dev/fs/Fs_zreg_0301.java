/*
 * Decodes one 16-bit register like Fs_zreg, except that 32767 becomes the string "-" instead of a
 * number. Encode truncates the converted int to 16 bits.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_zreg_0301 extends FieldStruct {

	public Fs_zreg_0301() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// Only 32767 (Short.MAX_VALUE) yields a String, so callers can receive either a String or
		// an Integer from this decode.
		if(32767 == Net.byte2short(data, offset)) {
			return "-";
		}

		short v = Net.byte2short(data, offset);
		// Values of zero or below, including negative signed readings, are reported as 0.
		if(v < 1) return 0;
		return (int)v;
	}

	@Override
	public byte[] encode(String svalue) {
		return Net.short2byte((short)Misc.forceInt0(svalue));
	}
}
