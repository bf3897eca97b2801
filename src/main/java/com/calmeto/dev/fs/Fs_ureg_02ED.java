/*
 * Decodes only the byte at offset of a two-byte register as an int and ignores the byte after it.
 * Encode still writes a full short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * 只取1字节
 *
 */
public class Fs_ureg_02ED extends FieldStruct {

	public Fs_ureg_02ED() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Net.byte2int(value[offset]);
	}

	@Override
	public final byte[] encode(String value) {
		return Net.short2byte((short)Misc.forceInt0(value));
	}

}
