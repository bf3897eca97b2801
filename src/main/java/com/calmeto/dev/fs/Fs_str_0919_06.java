/*
 * Decode always returns null. Encode drops the character at index 2, so AB:CD becomes ABCD, and it
 * needs at least five characters.
 */
package com.calmeto.dev.fs;

public class Fs_str_0919_06 extends FieldStruct {

  public Fs_str_0919_06() {
    super(4 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    return null;
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    return (value.substring(0, 2) + value.substring(3,5)).getBytes();
  }
}
