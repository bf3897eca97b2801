/*
 * Decodes an unsigned 32-bit value from the words at off and off+2, returning "-" when it equals
 * 65535 and the long otherwise.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * _current kind: uinthl_65535;
 * 获取的uint32 值等于0xffff，则显示"-" ， 其他情况正常显示
 *
 */
public class Fs_uinthl_65535 extends FieldStruct {
	public Fs_uinthl_65535() {
		super(32);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		// Only exactly 65535 matches. High word 1 with low word 0xFFFF gives 131071, which is
		// returned as a number.
		if (65535 == Net.int2long(Net.short2int(Net.byte2short(buf, off), Net.byte2short(buf, off + 2)))) {
			return "-";
		} else {
			return Net.int2long(Net.short2int(Net.byte2short(buf, off), Net.byte2short(buf, off + 2)));
		}
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
