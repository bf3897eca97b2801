/*
 * Shows two bytes as 0x followed by four hex digits, so 0x12 0x34 give 0x1234. A two-digit hex
 * result is padded with 00, and other lengths return null.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_str_hex0x extends FieldStruct {

  public Fs_str_hex0x() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    String retStr = Net.byte2HexStr(data, dataOffset, 2);
    if (retStr.length() == 2) {
      retStr = "0x" + "00" + retStr;
    } else if (retStr.length() == 4) {
      retStr = "0x" + retStr;
    } else {
      return null;
    }
    return retStr;
  }

  @Override
  public byte[] encode(String value) {
    return value.getBytes();
  }
}
