/*
 * Decodes the same way as Fs_uinthost. Encoding writes the number back in reversed byte order.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * UNSIGNED INTEGER(32)- set 4bytes
 * High_Low + Endianness
 *
 */
public class Fs_uinthost_set extends FieldStruct {
	public Fs_uinthost_set() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.h2l_int(Net.byte2int(buf, off)));
	}

	@Override
	public byte[] encode(String param) {
		int temp = Misc.forceInt0(param);
		byte[] buf = Net.int2byte(temp);
		// The four bytes from Net.int2byte are emitted last to first, matching the Net.h2l_int
		// step in decode.
		return new byte[] { buf[3], buf[2], buf[1], buf[0] };
	}
}
