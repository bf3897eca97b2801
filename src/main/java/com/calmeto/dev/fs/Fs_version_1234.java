package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_1234 extends FieldStruct {

	public Fs_version_1234() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short a0 = Net.byte2short(buff, offset);
		return Misc.printf2Str("%d.%d.%d.%d", (a0 >> 12) & 0xf, (a0 >> 8) & 0xf, (a0 >> 4) & 0xf, a0 & 0xf);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
