/*
 * Maps one register to an int through Net.byte2short and Net.short2int. Encode parses the text
 * with Misc.forceInt0 and narrows it to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureg extends FieldStruct {

	public Fs_ureg() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Net.short2int(Net.byte2short(value, offset));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
