/*
 * Shows a field whose byte count comes from the constructor as hex through Net.byte2HexStr, with
 * no validation. encode returns the string's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 位个数必须为8的倍数
 */
public class Fs_string_hex extends FieldStruct {

	public Fs_string_hex(int len) {//nbyte
		super(len*8);
	}

	@Override
	public Object decode(byte[] data, int off) {
		int nbyte = bits/8;
		return Net.byte2HexStr(data, off, nbyte);
	}

	@Override
	public byte[] encode(String v) {
		return v.getBytes();
	}

}
