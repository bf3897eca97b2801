/*
 * Reads 3 bytes as characters, one per byte, and puts a dot after the first. For example, 0x31
 * 0x32 0x33 gives "1.23".
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_version_star extends FieldStruct {

	public Fs_version_star() {
		super(24);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		String str0 = Net.byte2HexStr(buff, offset, 3);
		StringBuffer str = new StringBuffer();
		// Zero bytes are not skipped; each one is appended as a NUL char.
		for(int lp = 0; lp < str0.length() - 1; lp += 2) {
			String str1 = str0.substring(lp, lp+2);
			char c = (char) Integer.parseInt(str1, 16);
			if(lp == 2)
				str.append(".");
			str.append(c);
		}
		return str.toString();
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
