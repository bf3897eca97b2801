/*
 * Decodes one register as an int and shows "-" when Net.short2int yields 65535. Encode parses the
 * text with Misc.forceInt0 and narrows it to a short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字 ffff
 *
 */
public class Fs_ureg_ffff extends FieldStruct {
	
	public Fs_ureg_ffff() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		if((65535 == Net.short2int(Net.byte2short(value, offset)))) {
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
