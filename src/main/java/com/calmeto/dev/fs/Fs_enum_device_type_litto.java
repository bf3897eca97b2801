/*
 * Encodes the number as a two-byte short, but decode reads only the byte at offset+1, as an int
 * from Net.byte2int.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_device_type_litto extends FieldStruct {

	public Fs_enum_device_type_litto() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {
		return Net.short2byte((short) Misc.forceInt0(value));
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		return Net.byte2int(bs[offset + 1]);
	}
}
