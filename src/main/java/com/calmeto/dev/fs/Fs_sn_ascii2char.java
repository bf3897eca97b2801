/*
 * Reads 12 bytes at startIndex as characters, trims them and returns the text if
 * Misc.isReadableAscii accepts it. Otherwise it returns null when checkField is set, or an err:
 * prefixed hex dump when it is not.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_sn_ascii2char extends FieldStruct {
	public Fs_sn_ascii2char() {
		super(12 * 8);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {
		
		StringBuilder sb = new StringBuilder();
		for (int j = startIndex; j < startIndex + 12; ++j) {
			// Masking with 0xFF keeps each char in 0 to 255, so byte 0xC1 becomes U+00C1 rather
			// than a sign-extended value.
			int s = ((char)r[j]) & 0xFF;
			sb.append((char)s);
		}
		
		Log.info("strb: %s", sb);
		
		String str = sb.toString(); 
		str = Misc.trim(str);
		
		Log.info("sn: %s", str);
		
		if (str != null && Misc.isReadableAscii(str.getBytes()))
			return str;
		
		if (checkField)			
			return null;
		
		// The hex dump is capped at 16 bytes.
		String typeName = Net.byte2HexStr(r, startIndex, bits/8>16?16:bits/8);		
		typeName = "err:" + typeName;		
		return typeName;
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}

}
