/*
 * Reads bits/8 bytes at startIndex as a string in the default charset, trims it and returns it if
 * Misc.isReadableAscii accepts it. Otherwise it logs a hex dump at trace level and returns null.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_sn_view_power extends FieldStruct {
	public Fs_sn_view_power() {
		super(19 * 8);
	}

	@Override
	public Object decode(byte[] r, int startIndex) {

		int len = bits/8;
		String sn = new String(r, startIndex, len);				
		sn = Misc.trim(sn);	
		
		if (sn != null && Misc.isReadableAscii(sn.getBytes()))
			return sn;		
		
		if (Log.isTrace())
			Log.trace("format error: %s",  Net.byte2HexStrSpace(r, startIndex, len));
		return null;
	}

	@Override
	public byte[] encode(String val) {

		return val.getBytes();
	}

}
