/*
 * Combines a 32-bit value from startIndex-10 and a 16-bit value from startIndex-2 as 8 plus 4
 * uppercase hex digits. For example, 0x12AB and 5 give 000012AB0005.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_mustsolar extends FieldStruct {
	public Fs_sn_mustsolar() {
		super(0);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {

		short pflag = Net.byte2short(r, startIndex - 2);

		int withdrawn = Net.byte2int(r, startIndex - 10);

		return Misc.printf2Str("%08X%04X", withdrawn, pflag);
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}
}
