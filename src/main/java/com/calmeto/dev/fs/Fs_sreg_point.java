/*
 * Decode reads a value short at offset and an exponent short at offset+2 and returns value ×
 * 10^(exponent − 3). Encode writes the integer unscaled.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg_point extends FieldStruct {

  public Fs_sreg_point() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    // Example: value 1234 with exponent 1 gives 1234 × 10^-2 = 12.34.
    double multipleNum = Math.pow(10, (double) Net.byte2short(data, dataOffset + 2) - 3);
    System.out.println((double) Net.byte2short(data, dataOffset) * multipleNum);
    return (double) Net.byte2short(data, dataOffset) * multipleNum;
  }

  @Override
  public byte[] encode(String value) {
    return Net.short2byte((short) Misc.forceInt0(value));
  }
}
