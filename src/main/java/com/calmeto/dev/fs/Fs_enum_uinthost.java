/*
 * Encode reverses the bytes returned by Net.int2byte. Decode reads an int at offset, passes it
 * through Net.h2l_int and widens it to long.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_enum_uinthost extends FieldStruct {

	public Fs_enum_uinthost() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		byte[] tmp = Net.int2byte(Misc.forceInt0(value));
		tmp = new byte[] {tmp[3], tmp[2], tmp[1], tmp[0]}; //hl2lh
		return tmp;
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		int tmp = Net.byte2int(bs, offset);
		tmp = Net.h2l_int(tmp);
		return Net.int2long(tmp);
	}
}
