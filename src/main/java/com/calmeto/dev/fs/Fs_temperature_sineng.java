/*
 * Decodes a 16-bit temperature as the signed word at off, widened to int with no offset or
 * scaling. Encoding returns the parameter's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * TEMPERATURE(16)
 *
 */
public class Fs_temperature_sineng extends FieldStruct {
	public Fs_temperature_sineng() {
		super(16);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		int val = Net.byte2short(buf, off);
		return val;
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
