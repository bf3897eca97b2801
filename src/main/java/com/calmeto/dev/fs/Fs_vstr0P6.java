/*
 * Reads the 6 bytes just before offset as text and parses the trimmed text to an int.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_vstr0P6 extends FieldStruct {

	public Fs_vstr0P6() {
		super(0);
	}

	@Override
	public Object decode(byte[] buff, int offset) {
		// The field ends at offset, so offset must be at least 6.
		offset -= 6;
		String str = new String(buff, offset, 6);
		str = Misc.trim(str);
		if (str == null || !Misc.isReadableAscii(str.getBytes())) {
			if (Log.isTrace())
				Log.trace("STRING(%d) format error: %s", 6, Net.byte2HexStrSpace(buff, offset, 6));
			// With checkField set, unreadable text gives null; otherwise it gives "err:" followed
			// by the hex of the 6 bytes.
			return checkField ? null : "err:" + Net.byte2HexStr(buff, offset, 6);
		}
		// Readable text that is not a number, such as "ab", makes parseInt throw.
		return Integer.parseInt(str);
	}
	
}
