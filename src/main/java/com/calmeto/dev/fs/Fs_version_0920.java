/*
 * Prints the low byte of the first register and both bytes of the second as "aa.bb.cc" two-digit
 * decimals. If both registers are zero it returns "V0.00" instead.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_0920 extends FieldStruct {

	public Fs_version_0920() {
		super(32);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		int a0 = Net.short2int(Net.byte2short(buff, offset));
		int a1 = Net.short2int(Net.byte2short(buff, offset + 2));
		
		// This needs both whole registers to be zero, including the first register's high byte,
		// which the normal format ignores.
		if(a0 == 0 && a1 == 0) {
			return "V0.00";
		}
		
		return Misc.printf2Str("%02d.%02d.%02d", a0 & 0xff, (a1 >> 8) & 0xff, a1 & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
