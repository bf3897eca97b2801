/*
 * Decodes one register as an int and reports "-" when the value equals Short.MAX_VALUE (32767).
 * Encode narrows the parsed text to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字 - 
 *
 */
public class Fs_ureg_0301 extends FieldStruct {
	
	public Fs_ureg_0301() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		if((Short.MAX_VALUE == Net.short2int(Net.byte2short(value, offset)))) {
			return "-";
		}else {
			return Net.short2int(Net.byte2short(value, offset));
		}
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
