/*
 * Decode always returns null. Encode keeps characters 0-1, 3, 5-6 and 8, so AB:C:DE:F becomes
 * ABCDEF, and shorter text throws StringIndexOutOfBoundsException.
 */
package com.calmeto.dev.fs;

public class Fs_str_0919_04 extends FieldStruct {

  public Fs_str_0919_04() {
    super(6 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    return null;
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    return (value.substring(0, 2) + value.substring(3,4) + value.substring(5, 7) + value.substring(8,9)).getBytes();
  }
}
