/*
 * Decode always returns null. Encode drops the characters at indexes 2, 5 and 8, so AB:CD:EF:GH
 * becomes ABCDEFGH, and it needs at least eleven characters.
 */
package com.calmeto.dev.fs;

public class Fs_str_0919_05 extends FieldStruct {

  public Fs_str_0919_05() {
    super(8 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    return null;
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    return (value.substring(0, 2) + value.substring(3,5) + value.substring(6, 8) + value.substring(9,11)).getBytes();
  }
}
