/*
 * Prints the high byte after "Y" and the low byte after "W", each as two decimal digits. For
 * example, 0x1507 gives "Y21W07".
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_version_021E extends FieldStruct {

	public Fs_version_021E() {
		super(16);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		short reg = Net.byte2short(buff, offset);
		return Misc.printf2Str("Y%02dW%02d", (reg >> 8) & 0xff, reg & 0xff);
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
