/*
 * Builds a 14-digit serial string from 16-bit words, and encodes a string back as its raw bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0989        extends FieldStruct {
  public Fs_sn_0989() {
    super(0);
  }

  // reads the five registers that precede the offset
  @Override
  public final Object decode(byte[] data, int off) {
    String sn = "";
    // Words are read from off - 10 up to off - 2; five parts of at least four digits give 20 or
    // more digits, cut to 14.
    for (int i = 10; i > 0; i -= 2) {
      String part = Integer.toString(Net.short2int(Net.byte2short(data, off - i)));
      int j = 4 - part.length();
      for (int k = 0; k < j; k++)
        part = "0" + part;
      sn = sn + part;
    }
    return sn.substring(0, 14);
  }

  @Override
  public byte[] encode(String value) {
    return value.getBytes();
  }
}
