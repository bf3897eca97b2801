/*
 * Reads 24 bytes as text, one character per byte, drops every zero byte, and returns a
 * StringBuffer.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_version_092B extends FieldStruct {

	public Fs_version_092B() {
		super(192);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		String str0 = Net.byte2HexStr(buff, offset, 24);
		StringBuffer str = new StringBuffer();
		for(int lp = 0; lp < str0.length(); lp += 2) {
			String str1 = str0.substring(lp, lp+2);
			// Casting a parsed byte to char maps 0x80–0xFF straight to the chars U+0080–U+00FF.
			// Multi-byte sequences are not decoded.
			char c = (char) Integer.parseInt(str1, 16);
			if(c == 0) continue;
			str.append(c);
		}
		return str;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
