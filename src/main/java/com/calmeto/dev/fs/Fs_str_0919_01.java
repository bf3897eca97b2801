/*
 * Converts between four stored characters and a colon-separated form: decode inserts a colon after
 * two characters, and encode removes the character at index 2.
 */
package com.calmeto.dev.fs;

import misc.Misc;

//AA1A -> AA:1A
public class Fs_str_0919_01 extends FieldStruct {

  public Fs_str_0919_01() {
    super(4 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    String val = new String(data, offset, 4);
    val = Misc.trim(val);
    return val.substring(0, 2) + ":" + val.substring(2,4);
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    // Needs at least five characters, else StringIndexOutOfBoundsException is thrown.
    return (value.substring(0, 2) + value.substring(3,5)).getBytes();
  }
}
