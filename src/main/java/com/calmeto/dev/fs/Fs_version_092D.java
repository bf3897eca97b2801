/*
 * Splits one byte's decimal value into hundreds, tens and units as "Va.b.c". Values outside
 * 100–999 give null.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_092D extends FieldStruct {

	public Fs_version_092D() {
		super(8);
	}

	@Override
	public Object decode(byte[] buff, int offset) {

		String str = Net.byte2HexStrSpace(buff, offset, 1);
		int num = Integer.valueOf(str, 16);


		// A single byte reaches at most 255, so only 100–255 pass. For example, 0xC8 is 200 and
		// gives "V2.0.0", and 0x63 (99) gives null.
		if(num >= 100 && num <= 999){
			int a = num / 100;
			int b = (num - (a * 100)) / 10;
			int c = (num - (a * 100) - (b * 10)) / 1;
			str = Misc.printf2Str("V%d.%d.%d",  a ,  b ,  c);
		}else{
			return null;
		}

		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
