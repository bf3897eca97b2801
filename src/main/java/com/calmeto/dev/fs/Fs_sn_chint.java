/*
 * Reads 8 bytes at startIndex as 16 hex digits and drops the first three, returning a 13-digit
 * serial.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_chint extends FieldStruct {
	
	public Fs_sn_chint() {
		super(64);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		String sn = Net.byte2HexStr(raw, startIndex, 8);
		return sn.substring(3, sn.length());
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
