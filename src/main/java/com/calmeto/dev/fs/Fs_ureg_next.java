/*
 * Decodes the register two bytes before offset instead of the one at offset, and its constructor
 * passes 0 to FieldStruct. Encode narrows the parsed text to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 读取前一个寄存器
 *
 */
public class Fs_ureg_next extends FieldStruct {
	
	public Fs_ureg_next() {
		super(0);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Net.short2int(Net.byte2short(value, offset-2));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}


}
