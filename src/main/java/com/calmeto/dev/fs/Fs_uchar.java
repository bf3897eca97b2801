/*
 * Decodes one byte through Net.byte2int. Encoding returns the parameter text's bytes in the
 * platform default charset.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * uchar real data will <= 0x7F
 *
 */
public class Fs_uchar extends FieldStruct {
	public Fs_uchar() {
		super(8);
	}

	@Override
	public Object decode(byte[] buf, int off) {
		return Net.byte2int(buf[off]);
	}

	@Override
	public byte[] encode(String param) {
		return param.getBytes();
	}
}
