/*
 * Decodes a 16-bit temperature by passing the word at off through Net.short2int and subtracting
 * 20. Encoding returns the parameter's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * TEMPERATURE(16)
 *
 */
public class Fs_temperature_cordic extends FieldStruct {
	public Fs_temperature_cordic() {
		super(16);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int val=Net.short2int(Net.byte2short(buf, off));
		// A raw word of 45 yields 25.
		return val-20;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
