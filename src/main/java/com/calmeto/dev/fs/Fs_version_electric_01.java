package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_electric_01 extends FieldStruct {

	public Fs_version_electric_01() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		// The first part is the low byte and the second part is the high byte, e.g. 0x0112 gives
		// "18.1".
		return Misc.printf2Str("%d.%d", (reg >> 0) & 0xff, (reg >> 8) & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
