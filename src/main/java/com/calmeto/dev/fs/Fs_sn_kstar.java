/*
 * Reads bits/8 bytes at startIndex as a string in the default charset and trims it. The string is
 * returned if Misc.isReadableAscii accepts it, and otherwise the fixed placeholder 00000000 is
 * returned.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_sn_kstar extends FieldStruct {
	/**
	 * sn是ascii码形式
	 * 
	 */
    public Fs_sn_kstar()
    {
        super(8 * 16);
    }
	@Override
	public Object decode(byte[] r, int startIndex) {
		
		String sn = new String(r, startIndex, bits/8);
		
		sn = Misc.trim(sn);
		
		if (sn != null && Misc.isReadableAscii(sn.getBytes()))
			return sn;
		
		return "00000000";
	}

	@Override
	public byte[] encode(String val) {
		
		return val.getBytes();
	}
}
