/*
 * Decodes the signed 16-bit value at offset. It returns the String "--" when the value is 32767 or
 * -1, and otherwise the int from Net.short2int, so callers get either type.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enumerate_2018 extends FieldStruct {

	public Fs_enumerate_2018() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		return Net.short2byte((short) Misc.forceInt0(value));
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		short ret = Net.byte2short(bs, offset);
		if (ret == 32767 || ret == 65535) {
			return "--";
		} else if (ret == -1) {
			return "--";
		} else {
			ret = Net.byte2short(bs, offset);
			return Net.short2int(ret);
		}
	}
}
