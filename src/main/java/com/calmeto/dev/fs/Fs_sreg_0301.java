/*
 * Signed two-byte register in which the raw value 32767 decodes to the placeholder "-" instead of
 * a number. Encode casts the result of Misc.forceInt0 to short.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg_0301 extends FieldStruct {

  public Fs_sreg_0301() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    if(32767 == Net.byte2short(data,dataOffset)){
      return "-";
    }
    return (int) Net.byte2short(data, dataOffset);
  }

  @Override
  public byte[] encode(String value) {
    return Net.short2byte((short) Misc.forceInt0(value));
  }
}
