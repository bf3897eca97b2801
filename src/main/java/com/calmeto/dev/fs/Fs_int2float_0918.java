/*
 * Zero-width field that decodes the four bytes before offset, so offset must be at least 4. The
 * hex text F0F0F0F0 returns "N/A"; otherwise the bytes are reversed before Net.byte2int and
 * Float.intBitsToFloat.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float_0918 extends FieldStruct {

	public Fs_int2float_0918() {
		super(0);//重叠
	}

	@Override
	public byte[] encode(String value) {
		return value.getBytes();
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		byte[] tmp = new byte[4];
		System.arraycopy(bs, offset - 4, tmp, 0, 4);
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
