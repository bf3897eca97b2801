/*
 * Decodes eight bytes as hex text prefixed by 0000. Encode returns the text's bytes unchanged.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_str_yanma extends FieldStruct {

  public Fs_str_yanma() {
    super(4 * 16);
  }

  @Override
  public Object decode(byte[] data, int offset) {
    return "0000" + Net.byte2HexStr(data, offset, 8);
  }

  @Override
  public byte[] encode(String value) {
    return value.getBytes();
  }
}
