/*
 * Decodes a low-word-first 32-bit integer in the same way as Fs_sintlh, and encodes a decimal
 * string as four bytes through Net.int2byte.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sintlh_set extends FieldStruct {

  /** decoder */
  public Fs_sintlh_set() {
    super(32);
  }

  @Override
  public Object decode(byte[] data, int poff_bit) {
    short h = Net.byte2short(data, poff_bit + 2);
    short l = Net.byte2short(data, poff_bit);
    return Net.short2int(h, l);
  }

  @Override
  public byte[] encode(String s_val) {
		// A leading minus is handled by parsing the digits and negating them in two's complement,
		// so "-5" yields the bits of -5.
		if (s_val.startsWith("-")) {
			// Integer.valueOf throws NumberFormatException when the rest is not a plain integer,
			// as with "-" or "--5".
			int value = Integer.valueOf(s_val.substring(1));
			return Net.int2byte((value ^ 0xFFFFFFFF) + 1);
		}
		return Net.int2byte(Misc.forceInt0(s_val));
  }
}
