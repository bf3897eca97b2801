package com.calmeto.dev.fs;

import misc.Net;

public class Fs_factor_02BA_04 extends FieldStruct {

	public Fs_factor_02BA_04() {
		super(16);
	}

	@Override
	public byte[] encode(String value) {

		// A three-character value such as "1.5" is scaled by 1000 and rounded up: 1500 gives 5DC,
		// padded to "05DC".
		if (value.length() == 3) {
			Double val = Double.valueOf(value);
			String out = Integer.toHexString((int) Math.ceil(Double.valueOf(val * 1000))).toUpperCase();
			if (out.length() < 4) {
				out = "0" + out;
				return Net.hex2bytes(out);
			}
			return Net.hex2bytes(out);
		} else if (value.length() == 4) {
			Double val = Double.valueOf(value);
			String out = Integer.toHexString((int) Math.ceil(Double.valueOf(val * 1000))).toUpperCase();
			// Four-character input may scale to a negative number whose hex is 8 digits or to a
			// positive one; the result is padded and the low 4 digits are kept, so -1.5 gives "FA24".
			while (out.length() < 4) {
				out = "0" + out;
			}
			out = out.substring(out.length() - 4);
			return Net.hex2bytes(out);
		} else {
			long val = Long.valueOf(value);
			if (val < 0) {// -1
				// The cast applies before the multiply; -1 gives FFFFFC18, and the low 4 digits
				// "FC18" are kept.
				String out = Integer.toHexString((int) val * 1000).toUpperCase();
				out = out.substring(4, 8);
				return Net.hex2bytes(out);
			} else {
				String out = Integer.toHexString((int) val * 1000).toUpperCase();
				if (out.length() < 4) {
					// Only one zero is padded, so a 2-digit result gives an odd-length hex string.
					out = "0" + out;
					return Net.hex2bytes(out);
				}
				return Net.hex2bytes(out);
			}
		}
	}

	@Override
	public Object decode(byte[] bs, int offset) {
		short fac = Net.byte2short(bs, offset);
		// Sign-extended, so 0xFFFF decodes as -1.
		return (int) fac;
	}
}
