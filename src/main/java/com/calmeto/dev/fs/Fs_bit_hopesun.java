/*
 * Converts a 16-bit field to and from a string of sixteen binary digits, one per bit, in the order
 * of the hex text.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_bit_hopesun extends FieldStruct{

	public Fs_bit_hopesun() {
		super(16);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		StringBuffer strb = new StringBuffer();
		// Converts the two bytes of this field, starting at offset, to hex.
		String str = Net.byte2HexStr(java.util.Arrays.copyOfRange(data, offset, offset + 2));
		if(str == null || (str.length() % 2 != 0)) {
			return null;
		}
		for (int i = 0; i < str.length(); i++) {
			String s = "0000" + Integer.toBinaryString(Integer.parseInt(str.substring(i, i + 1), 16));
			s = s.substring(s.length() - 4, s.length());
			strb.append(s);
		}
		return strb.toString();
	}

	@Override
	public byte[] encode(String value) {
		value = value.replace(" ", "");
		// Any count other than sixteen digits, after spaces are removed, gives null.
		if(value.length() != 16) {
			return null;
		}
		String a = Integer.toString(Integer.parseInt(value, 2), 16);
		// Left-pads the hex to four digits so two bytes are written: "0000000100000010" gives
		// "102", then "0102".
		if(a.length()==1) {
			a = "000" + a;
		}else if(a.length()==2) {
			a = "00" + a;
		}else if(a.length()==3) {
			a = "0" + a;
		}
		
		return Net.hex2bytes(a);
	}

}
