/*
 * Decodes a four-byte field into a long built from two shorts, and shows the field as "-" when all
 * four bytes are 0xFF. Encoding writes back only a single short parsed from the text.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * static short FFFF
 *
 */
public class Fs_uintlh_ffff extends FieldStruct {

	public Fs_uintlh_ffff() {
		super(32);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		if(Net.byte2HexStr(value, offset, 4).equals("FFFFFFFF")) {
			return "-";
		}
		// The high half is the short at offset+2 and the low half is the short at offset.
		// Net.short2int joins them, and Net.int2long widens the result.
		short hight = Net.byte2short(value, offset+2);
		short low = Net.byte2short(value, offset);
		return Net.int2long(Net.short2int(hight, low));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
