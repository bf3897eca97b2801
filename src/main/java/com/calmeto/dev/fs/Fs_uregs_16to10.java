/*
 * Multiplies the two registers before offset, at offset-2 and offset-4, reading each as hex text
 * parsed in base 10, so the texts 0012 and 0003 give 36. A digit A–F in either text throws
 * NumberFormatException.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * int - 以10进制显示，原为16进制
 *
 */
public class Fs_uregs_16to10 extends FieldStruct {

	public Fs_uregs_16to10() {
		super(0);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		String v1 = Net.byte2HexStr(value, offset-2, 2);
		String v2 = Net.byte2HexStr(value, offset-4, 2);
		return Integer.valueOf(v1,10)*Integer.valueOf(v2,10);
		
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short) Misc.forceInt0(value));
	}

}
