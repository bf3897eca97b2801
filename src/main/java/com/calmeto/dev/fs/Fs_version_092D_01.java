/*
 * Splits one byte's decimal value into hundreds, tens and units as "Va.b.c" without any range
 * check. For example, 0x05 gives "V0.0.5" and 0xFF gives "V2.5.5".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_092D_01 extends FieldStruct {

	public Fs_version_092D_01() {
		super(8);
	}

	@Override
	public Object decode(byte[] buff, int offset) {

		String str = Net.byte2HexStrSpace(buff, offset, 1);
		int num = Integer.valueOf(str, 16);

		int a = num / 100;
		int b = (num - (a * 100)) / 10;
		int c = (num - (a * 100) - (b * 10)) / 1;
		str = Misc.printf2Str("V%d.%d.%d",  a ,  b ,  c);

		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
