/*
 * Decodes a 32-bit float whose high 16-bit word is at the offset and whose low word is two bytes
 * later, joining them with Net.short2int and reinterpreting the bits.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 自定义float类型--sint h/l
 *
 */
public class Fs_sinthfloat extends FieldStruct {
  
  /** decoder */
  public Fs_sinthfloat() {
    super(32);
  }

  @Override
  public Object decode(byte[] data, int poff_bit) {
    short h = Net.byte2short(data, poff_bit);
    short l = Net.byte2short(data, poff_bit + 2);
    int val32b = Net.short2int(h, l);
    // The bits are reinterpreted, not converted, so the pattern 0x3F800000 gives 1.0f.
    return Float.intBitsToFloat(val32b);
  }

  @Override
  public byte[] encode(String s_val) {
    // TODO encode
    return s_val.getBytes();
  }
}
