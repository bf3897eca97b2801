/*
 * Prints "V" and the register's value with two decimals and no scaling, so 5 gives "V5.00".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_clou extends FieldStruct {

	public Fs_version_clou() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		int v = Net.short2int(Net.byte2short(buff, offset));
		return Misc.printf2Str("V%.2f", (float)v);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
