/*
 * Sums two unsigned 32-bit values, one from the words at off-4 and off-2 and one from the words at
 * off+4 and off+6. The field declares size 0.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_uinthl_0958_01 extends FieldStruct {
	public Fs_uinthl_0958_01() {
		super(0);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.int2long(Net.short2int(Net.byte2short(buf, off - 4), Net.byte2short(buf, off - 2)))
				+ Net.int2long(Net.short2int(Net.byte2short(buf, off + 4), Net.byte2short(buf, off + 6)));
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
