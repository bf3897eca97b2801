/*
 * Reads two 32-bit words before offset as IEEE 754 float bits and returns their sum as a Float.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_yfne_0704 extends FieldStruct {

	public Fs_outputpower_yfne_0704() {
		super(0);
	}

	@Override
	public Object decode(byte[] data, int offset) {
		// The words sit at offset-4 and offset-8; for example, bits 0x3F800000 in both give 1.0 +
		// 1.0 = 2.0.
		return Float.intBitsToFloat(Net.byte2int(data, offset - 4)) + Float.intBitsToFloat(Net.byte2int(data, offset - 8));
	}

	@Override
	public byte[] encode(String data) {
		return data.getBytes();
	}
}
