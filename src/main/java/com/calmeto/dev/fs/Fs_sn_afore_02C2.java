/*
 * Reads 8 bytes at startIndex as 16 hex digits and returns them without the first five, which
 * leaves an 11-digit serial.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_afore_02C2 extends FieldStruct {
	public Fs_sn_afore_02C2() {
		super(64);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		String sn = Net.byte2HexStr(raw, startIndex, 8);
		return sn.substring(5, sn.length()); 
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
