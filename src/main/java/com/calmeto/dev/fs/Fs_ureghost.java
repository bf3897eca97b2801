/*
 * Decodes one register through Net.h2l_short as an int. Encode applies Net.h2l_short to the
 * narrowed parsed text as well.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 数字
 *
 */
public class Fs_ureghost extends FieldStruct {

	public Fs_ureghost() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Net.short2int(Net.h2l_short(Net.byte2short(value, offset)));
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte(Net.h2l_short((short)Misc.forceInt0(value)));
	}

}
