package com.calmeto.dev.fs;

import misc.Net;

public class Fs_conver_0920 extends FieldStruct{
	
	public Fs_conver_0920() {
		super(112);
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
		
	
		// Joins the seven shorts as decimal text with no separators, so 1,2,3 gives "123" and
		// multi digit values run together.
		String strm = String.valueOf(str1) + String.valueOf(str2) + String.valueOf(str3) + String.valueOf(str4) 
				+ String.valueOf(str5) + String.valueOf(str6) + String.valueOf(str7); 
		// All seven values zero returns the integer 0 instead of a string.
		if (strm == "0000000" || strm.equals("0000000")) {
			return 0;
		}
		
		return  strm;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
}
