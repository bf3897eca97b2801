/*
 * Joins the signed decimal values of eight 16-bit words into one string, returning Integer 0
 * instead when all of them are zero.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_conversion_0920 extends FieldStruct {

	public Fs_conversion_0920() {
		super(128);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short word1 = Net.byte2short(data, offset);
		short word2 = Net.byte2short(data, offset + 2);
		short word3 = Net.byte2short(data, offset + 4);
		short word4 = Net.byte2short(data, offset + 6);
		short word5 = Net.byte2short(data, offset + 8);
		short word6 = Net.byte2short(data, offset + 10);
		short word7 = Net.byte2short(data, offset + 12);
		short word8 = Net.byte2short(data, offset + 14);
		
		// Words have no fixed width, so 12 and 3 give "123" just as 1 and 23 do, and a negative
		// word adds a minus sign.
		String strm = String.valueOf(word1) + String.valueOf(word2) + String.valueOf(word3) + String.valueOf(word4) 
				+ String.valueOf(word5) + String.valueOf(word6) + String.valueOf(word7) + String.valueOf(word8); 
		if (strm == "00000000" || strm.equals("00000000")) {
			return 0;
		}
		if (strm.endsWith("0")) {
			strm = strm.substring(1);
			return strm;
		}
		
		return strm;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

}
