/*
 * Decodes a 32-bit integer from two 16-bit words: the high word at the offset and the low word two
 * bytes after it.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sinthl extends FieldStruct {
  
  /** decoder */
  public Fs_sinthl() {
    super(32);
  }

  @Override
  public Object decode(byte[] data, int poff_bit) {
    short h = Net.byte2short(data, poff_bit);
    short l = Net.byte2short(data, poff_bit + 2);
    return Net.short2int(h, l);
  }

  @Override
  public byte[] encode(String s_val) {
    // TODO encode
    return s_val.getBytes();
  }
}
