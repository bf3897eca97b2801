/*
 * Decodes one register as an int but returns 10 in place of 0. Encode narrows the parsed text to a
 * short, so writing 0 or 10 both decode to 10.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureg_0948 extends FieldStruct {

	public Fs_ureg_0948() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		if(Net.short2int(Net.byte2short(value, offset))==0) {
			return 10;
		}else {
			return Net.short2int(Net.byte2short(value, offset));
		}
		
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
