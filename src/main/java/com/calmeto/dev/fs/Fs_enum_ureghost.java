/*
 * Both directions pass the 16-bit value through Net.h2l_short. Encode does so before
 * Net.short2byte; decode does so after Net.byte2short and then applies Net.short2int.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_ureghost extends FieldStruct {

	public Fs_enum_ureghost() {
		super(16);
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte(Net.h2l_short((short) Misc.forceInt0(value)));
	}

	@Override
	public final Object decode(byte[] bs, int offset) {
		int ret = Net.byte2short(bs, offset);
		ret = Net.short2int(Net.h2l_short((short) ret));
		return ret;
	}
}
