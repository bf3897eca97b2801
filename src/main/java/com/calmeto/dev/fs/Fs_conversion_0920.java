package com.calmeto.dev.fs;

import misc.Net;

public class Fs_conversion_0920 extends FieldStruct {

	public Fs_conversion_0920() {
		super(128);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		short str1 = Net.byte2short(data, offset);
		short str2 = Net.byte2short(data, offset + 2);
		short str3 = Net.byte2short(data, offset + 4);
		short str4 = Net.byte2short(data, offset + 6);
		short str5 = Net.byte2short(data, offset + 8);
		short str6 = Net.byte2short(data, offset + 10);
		short str7 = Net.byte2short(data, offset + 12);
		short str8 = Net.byte2short(data, offset + 14);
		
		// Joins the eight shorts as decimal text with no separators.
		String strm = String.valueOf(str1) + String.valueOf(str2) + String.valueOf(str3) + String.valueOf(str4) 
				+ String.valueOf(str5) + String.valueOf(str6) + String.valueOf(str7) + String.valueOf(str8); 
		// All eight values zero returns the integer 0 instead of a string.
		if (strm == "00000000" || strm.equals("00000000")) {
			return 0;
		}
		// When the text ends in "0", the first character is dropped, not the last.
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
