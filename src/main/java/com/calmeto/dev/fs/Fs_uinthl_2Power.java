/*
 * Sums two unsigned 32-bit values read before off, from the words at off-4/off-2 and off-8/off-6.
 * The field declares size 0, and nothing is read at off itself.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(32)
 * High_Low
 *
 */
public class Fs_uinthl_2Power extends FieldStruct {
	public Fs_uinthl_2Power() {
		super(0);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.short2int(Net.byte2short(buf, off - 4), Net.byte2short(buf, off - 2)))
				+ Net.int2long(Net.short2int(Net.byte2short(buf, off - 8), Net.byte2short(buf, off - 6)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
