/*
 * Reads three 16-bit words from the six bytes before startIndex and pads each decimal value to
 * five digits. For example, 1, 23 and 456 give 000010002300456, and the fixed widths keep the
 * three parts apart.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_mustsolar_02C1 extends FieldStruct {
	public Fs_sn_mustsolar_02C1() {
		super(0);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		
	

		int year = Net.short2int(Net.byte2short(raw, startIndex - 6));
		int mouth = Net.short2int(Net.byte2short(raw, startIndex - 4));
		int sn_id3 = Net.short2int(Net.byte2short(raw, startIndex - 2));

		return Misc.printf2Str("%05d%05d%05d", year, mouth, sn_id3);
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}
}
