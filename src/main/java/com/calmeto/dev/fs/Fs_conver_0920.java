/*
 * Joins the signed decimal values of seven 16-bit words into one string, returning Integer 0
 * instead when every word is zero.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_conver_0920 extends FieldStruct{
	
	public Fs_conver_0920() {
		super(112);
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
		
	
		// Words are not padded, so 1, 23 and five zeros give "12300000"; only all-zero words make
		// "0000000".
		String strm = String.valueOf(word1) + String.valueOf(word2) + String.valueOf(word3) + String.valueOf(word4) 
				+ String.valueOf(word5) + String.valueOf(word6) + String.valueOf(word7); 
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
