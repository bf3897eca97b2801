/*
 * Decodes a low-word-first unsigned 32-bit value and replaces anything above 20000 with 0, so
 * results range from 0 to 20000.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * 
 */
public class Fs_uintlh_0412Cur extends FieldStruct {
	public Fs_uintlh_0412Cur() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		long res=Net.int2long(Net.short2int( Net.byte2short(buf,off+2),Net.byte2short(buf,off)));
		if(res>20000) {
			// This branch returns an Integer, while the normal path returns a Long.
			return 0;
		}
		return res;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
