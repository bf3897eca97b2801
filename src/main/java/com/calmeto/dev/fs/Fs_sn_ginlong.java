/*
 * Reads 8 bytes at startIndex as 16 hex digits and returns the first 15, dropping the last digit.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_ginlong extends FieldStruct {
	public Fs_sn_ginlong() {
		super(64);
	}

	@Override
	public final Object decode(byte[] raw, int startIndex) {
		
		String sn = Net.byte2HexStr(raw, startIndex, 8);
		
		//去掉最后一个字符
		
		return sn.substring(0, sn.length() - 1); 
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
