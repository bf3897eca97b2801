package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float_strTofloat extends FieldStruct {

	public Fs_int2float_strTofloat() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		// Encode writes bytes in int2byte order, while decode reverses them, so the two orders
		// differ.
		float f = Float.valueOf(Float.parseFloat(value));
		int i = Float.floatToIntBits(f);
		return Net.int2byte(i);
	}

	@Override
	public Object decode(byte[] bs, int offset) {

		byte[] tmp = new byte[4];
		System.arraycopy(bs, offset, tmp, 0, 4);
		byte[] nb = new byte[4];
		String ff = Net.byte2HexStr(tmp);
		// F0F0F0F0 means no value and returns "N/A" rather than a Float.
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
