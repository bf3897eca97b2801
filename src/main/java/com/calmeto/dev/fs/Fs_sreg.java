/*
 * Signed two-byte register: decode widens the short to int, and encode casts the result of
 * Misc.forceInt0 to short, which wraps values outside that range.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg extends FieldStruct {

  public Fs_sreg() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    return (int) Net.byte2short(data, dataOffset);
  }

  @Override
  public byte[] encode(String value) {
    return Net.short2byte((short) Misc.forceInt0(value));
  }
}
