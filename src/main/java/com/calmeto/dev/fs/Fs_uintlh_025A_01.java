/*
 * Decodes a low-word-first unsigned 32-bit value. It returns null for 0 and adds 97118 to values
 * up to 20000.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * 
 */
public class Fs_uintlh_025A_01 extends FieldStruct {
	public Fs_uintlh_025A_01() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		long res=Net.int2long(Net.short2int( Net.byte2short(buf,off+2),Net.byte2short(buf,off)));
		if(res==0) {
			return null;
		}else if(res<=20000) {
			return res+97118;
		}else {
			return res;
		}
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
