package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_firmware extends FieldStruct {

	public Fs_version_firmware() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("%d.%d.%d.%d", (reg >> 0) & 0xf, (reg >> 4) & 0xf, (reg >> 8) & 0xf,
				(reg >> 12) & 0xf);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
