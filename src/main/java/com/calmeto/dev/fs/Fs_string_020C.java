/*
 * Reads 8 bytes as 16 hex digits in the order they appear, then drops the leading zeros and at
 * most one trailing '0'. For example 00016C0001000006 gives "16C0001000006".
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_string_020C extends FieldStruct {

	public Fs_string_020C() {
		super(8*8);
	}

	@Override
	public final Object decode(byte[] data, int off) {
		String tmp = Net.byte2HexStr(data, off, 8);//00016C000100000608
		StringBuffer value = new StringBuffer();
		// i and j move in step, so the loop keeps the text from the first digit that is not '0'.
		for(int i=0,j=0;i<tmp.length();++i){
			String px = tmp.substring(j, j+1);
			if(!px.equals("0")){
				String tx = tmp.substring(i, tmp.length());
				value.append(tx);
				break;
			}
			++j;
		}
		tmp = value.toString();
		// If all 16 hex digits are zero, tmp is empty and is returned as is.
		String last = tmp.length() > 0 ? tmp.substring(tmp.length()-1,tmp.length()) : "";
		if(last.equals("0") || last == "0")
			tmp = tmp.substring(0, tmp.length()-1);
		return tmp;
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
