/*
 * Decodes a 32-bit integer stored low word first, with the word at the offset as the low half and
 * the word two bytes later as the high half, the reverse of Fs_sinthl.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sintlh extends FieldStruct {
  
  /** decoder */
  public Fs_sintlh() {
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
    // TODO encode
    return s_val.getBytes();
  }
}
