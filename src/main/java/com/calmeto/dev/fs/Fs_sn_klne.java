/*
 * Builds a serial from the three 16-bit words in the six bytes before startIndex, joining their
 * decimal values without padding. For example, 1, 23 and 456 give 123456.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_klne extends FieldStruct {
	public Fs_sn_klne() {
		super(0);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		
	

		int year = Net.short2int(Net.byte2short(raw, startIndex - 6));
		int mouth = Net.short2int(Net.byte2short(raw, startIndex - 4));
		int sn_id3 = Net.short2int(Net.byte2short(raw, startIndex - 2));

		return Misc.printf2Str("%d%d%d", year, mouth, sn_id3);
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}
}
