package com.calmeto.dev.fs;

import misc.Net;

public class Fs_version_020A extends FieldStruct {

	public Fs_version_020A() {
		super(72);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		// Takes 9 bytes as 18 hex digits; a leading '0' digit is dropped and the next 17 digits kept, any
		// other leading digit gives "-".
		String str = Net.byte2HexStr(buff, offset, 9);
		char c = str.substring(0, 1).charAt(0);
		if(c == '0'){
			str = str.substring(1, 18);
		} else{
			str = "-";
		}
		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
