package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数值减20
 *
 */
public class Fs_ureg_20 extends FieldStruct {

	public Fs_ureg_20() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		// Stored with a +20 offset, which encoding adds back.
		return Net.short2int(Net.byte2short(value, offset))-20;
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)(Misc.forceInt0(value)+20));
	}

}
