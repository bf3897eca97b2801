/*
 * Decodes a 16-bit temperature in hundredths, so a raw 2550 gives 25.5. Encoding returns the
 * parameter's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * TEMPERATURE(16)
 *
 */
public class Fs_temperature_invt extends FieldStruct {
	public Fs_temperature_invt() {
		super(16);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		short v = Net.byte2short(buf, off);
		// Negative words are divided as signed shorts; other words go through Net.short2int first.
		if (v < 0)
			return v / 100.0F;
		else
			return Net.short2int(v) / 100.0F;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
