/*
 * Sums two 4-byte text numbers as an int: one at offset - 9..offset - 6 and one at offset -
 * 4..offset - 1, with one unread byte between them. Text that Misc.isDigital rejects counts as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_0919towpower extends FieldStruct {

	public Fs_double_0919towpower() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// Needs offset >= 9, or new String throws IndexOutOfBoundsException.
		String str = Misc.trim(new String(data, offset - 9, 4));
		String str1 = Misc.trim(new String(data, offset - 4, 4));
		int case1 = !Misc.isDigital(str) ? 0 : Integer.parseInt(str);
		int case2 = !Misc.isDigital(str1) ? 0 : Integer.parseInt(str1);
		if(Log.isTrace())
			Log.trace("STRING(%d) format error: %s",5, Net.byte2HexStrSpace(data, offset - 6, 5));
		return case1 + case2;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
	

}
