/*
 * Reads bits/8 bytes at startIndex as a default-charset string, trims it and returns it when
 * Misc.isReadableAscii accepts it. Otherwise it traces a hex dump of the bytes and returns null.
 */
package com.calmeto.dev.fs;

import misc.Log;
import misc.Misc;
import misc.Net;

public class Fs_sn_voltronic_power extends FieldStruct {
	public Fs_sn_voltronic_power() {
		super(14 * 8);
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
