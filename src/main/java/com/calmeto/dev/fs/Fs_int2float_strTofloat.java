/*
 * Stores a float as its four raw bits in the reverse of Net.int2byte order. Decode copies the four
 * bytes at offset and returns "N/A" for F0F0F0F0. Otherwise it reverses the bytes back and
 * rebuilds the float.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_int2float_strTofloat extends FieldStruct {

	public Fs_int2float_strTofloat() {
		super(32);
	}

	@Override
	public byte[] encode(String value) {
		// Encode reverses the int2byte order, as decode does, so the two orders match.
		float f = Float.valueOf(Float.parseFloat(value));
		int i = Float.floatToIntBits(f);
		byte[] b = Net.int2byte(i);
		byte[] nb = new byte[4];
		for (int k = 0; k < 4; k++) {
			nb[k] = b[3 - k];
		}
		return nb;
	}

	@Override
	public Object decode(byte[] bs, int offset) {

		byte[] tmp = new byte[4];
		System.arraycopy(bs, offset, tmp, 0, 4);
		byte[] nb = new byte[4];
		String hexText = Net.byte2HexStr(tmp);
		if ("F0F0F0F0".equals(hexText)) {

			return "N/A";
		}
		int s = 0;
		// Writes tmp[0] into nb[3] through to tmp[3] into nb[0], undoing the reversal done in
		// encode.
		for (int i = 3; i >= 0; i--, s++) {
			nb[i] = tmp[s];
		}

		return Float.intBitsToFloat(Net.byte2int(nb, 0));

	}

}
