/*
 * Passes one register through as its hex text from Net.byte2HexStr. Encode turns hex text back
 * into bytes with Net.hex2bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_ureg_hex extends FieldStruct {
	
	public Fs_ureg_hex() {
		super(16);
	}
	
	@Override
	public final Object decode(byte[] value, int offset) {
		return Net.byte2HexStr(value, offset, 2);
	}

	@Override
	public final byte[] encode(String value) {
		return Net.hex2bytes(value);
	}

}
