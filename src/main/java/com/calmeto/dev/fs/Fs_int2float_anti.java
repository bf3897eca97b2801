/*
 * Copies the four bytes at offset. The pattern F0F0F0F0 yields the String "N/A"; any other pattern
 * is reversed, read with Net.byte2int and reinterpreted as float bits.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float_anti extends FieldStruct {

	public Fs_int2float_anti() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		byte[] tmp = new byte[4];
		System.arraycopy(bs, offset, tmp, 0, 4);
		byte[] nb = new byte[4];
		String ff = Net.byte2HexStr(tmp);
		if ("F0F0F0F0".equals(ff)) {
			return "N/A";
		}
		int s = 0;
		for (int i = 3; i >= 0; i--, s++) {
			nb[i] = tmp[s];
		}
		return Float.intBitsToFloat(Net.byte2int(nb, 0));
	}
}
