/*
 * Reads and writes a 16-bit field whose second byte holds a sign-magnitude value.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_bit_1001 extends FieldStruct{

	public Fs_bit_1001() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// Characters 2 to 4 of the hex text are the second byte, so "85" expands to "10000101",
		// and its set top bit makes the result -5.
		String stra = Net.byte2HexStr(data, offset, 2).substring(2, 4);
		String str2 = "";
		for (int i = 0; i < stra.length(); i++) {
			String s = "0000" + Integer.toBinaryString(Integer.parseInt(stra.substring(i, i + 1), 16));
			s = s.substring(s.length() - 4, s.length());
			str2 += s;
			}
		StringBuffer strb = new StringBuffer(str2);
		if(strb.substring(0, 1).toString().equals("1")) {
			Integer inter = Integer.valueOf("0" +strb.substring(1, 8), 2);	
			return -inter;
		}else {
			return Integer.valueOf(str2, 2);
		}
	}
	@Override
	public byte[] encode(String value) {
		value = value.replace(" ", "");
		if(value.substring(0, 1).equals("-")) {
			String valueb2 = Integer.toBinaryString(Integer.valueOf(value.substring(1)));
			// Pads the magnitude to seven bits so the sign lands on bit 7: "-5" gives "10000101",
			// which is packed as the short 133.
			while(valueb2.length()<7) {
				valueb2 = "0" + valueb2;
			}
			return Net.short2byte(Short.valueOf("1" + valueb2,2));
		}else {
			return Net.short2byte(Short.valueOf(value));
		}
	}
}
