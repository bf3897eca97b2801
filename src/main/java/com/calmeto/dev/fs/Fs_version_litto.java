/*
 * Joins two registers into an integer with short2int and splits its 8-digit decimal text into
 * 4-2-2 groups.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * <p>利拓固件版本解析</p>
 */
public class Fs_version_litto extends FieldStruct {

	public Fs_version_litto() {
		super(32);
	}

	/**
	 * <16040390> -> <1604.03.90>
	 */
	@Override
	public Object decode(byte[] buff, int offset) {
		
		String a =  "" + Net.short2int(Net.byte2short(buff, offset), Net.byte2short(buff, offset + 2));

		// The length check counts characters, so a minus sign counts too: -1234567 passes and
		// gives "-123.45.67". Any other length comes back unformatted.
		if(a.length() != 8)
			return a;
		
		String v1 = a.substring(0, 4);
		String v2 = a.substring(4, 6);
		String v3 = a.substring(6, 8);
		a = Misc.printf2Str("%s.%s.%s", v1, v2, v3);
		return a;
	}

	@Override
	public byte[] encode(String str) {
		return str.getBytes();
	}
	
}
