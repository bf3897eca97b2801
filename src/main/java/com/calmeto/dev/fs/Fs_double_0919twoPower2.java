/*
 * Reads two 4-byte text numbers, at offset - 9 and offset - 4, and returns the larger as an int.
 * Text that Misc.isDigital rejects counts as 0.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_double_0919twoPower2 extends FieldStruct {

	public Fs_double_0919twoPower2() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		String firstText = Misc.trim(new String(data, offset - 9, 4));
		String secondText = Misc.trim(new String(data, offset - 4, 4));
		int a = !Misc.isDigital(firstText) ? 0 : Integer.parseInt(firstText);
		int b = !Misc.isDigital(secondText) ? 0 : Integer.parseInt(secondText);
		if(Log.isTrace())
			Log.trace("STRING(%d) format error: %s",5, Net.byte2HexStrSpace(data, offset - 6, 5));
		// A tie returns b, which then equals a. Values 7 and 15 give 15.
		return a > b ? a : b;
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}
	

}
