/*
 * Signed two-byte register passed through Net.h2l_short on both decode and encode, so reading and
 * writing apply the same conversion.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreghost extends FieldStruct {

  public Fs_sreghost() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {

    return (int) Net.h2l_short(Net.byte2short(data, dataOffset));
  }

  @Override
  public byte[] encode(String value) {
    return Net.short2byte(Net.h2l_short((short) Misc.forceInt0(value)));

  }
}
