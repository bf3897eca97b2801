/*
 * Signed two-byte register that decodes the short as an int. Text with a leading minus, such as
 * -5, is encoded by two's-complement negation of the digits after the minus.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg_set extends FieldStruct {

  public Fs_sreg_set() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    return (int) Net.byte2short(data, dataOffset);
  }

  @Override
  public byte[] encode(String value) {
    if (value.startsWith("-")) {
      return Net.short2byte((short) (~Integer.valueOf(value.substring(1)) + 1));
    }
    return Net.short2byte((short) Misc.forceInt0(value));
  }
}
