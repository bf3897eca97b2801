package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * TEMPERATURE(16)
 *
 */
public class Fs_tempture_40 extends FieldStruct {
	public Fs_tempture_40() {
		super(16);
	}

	@Override
	public final Object decode(byte[] buf, int off) {
		int val=Net.short2int(Net.byte2short(buf, off));
		// Unsigned raw value with an offset of 40; raw 65 decodes to 25.
		return val-40;
	}

	@Override
	public final byte[] encode(String param) {
		// Encoding adds the offset of 40, so decode(encode(x)) yields x.
		int val = Misc.forceInt0(param) + 40;
		return Net.short2byte((short) val);
	}
}
