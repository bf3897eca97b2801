/*
 * Prints the low byte of the first register, then the high and low bytes of the second, as
 * two-digit decimals. For example, 0x0001 and 0x0203 give "01.02.03".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_090D extends FieldStruct {

	public Fs_version_090D() {
		super(32);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		int a0 = Net.short2int(Net.byte2short(buff, offset));
		int a1 = Net.short2int(Net.byte2short(buff, offset + 2));
		return Misc.printf2Str("%02d.%02d.%02d", a0 & 0xff, (a1 >> 8) & 0xff, a1 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
