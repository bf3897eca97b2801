/*
 * Decodes a 48-bit unsigned value from the six bytes at off.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * UNSIGNED INTEGER(48)
 * 
 */
public class Fs_uint3regs extends FieldStruct {
	public Fs_uint3regs() {
		super(48);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		byte[] val = new byte[8];
		// Two leading zero bytes pad the six copied bytes out to the eight that Net.byte2long
		// reads.
		val[0] = 0;
		val[1] = 0;
		System.arraycopy(buf, off, val, 2, 6);
		return Net.byte2long(val, 0);
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
