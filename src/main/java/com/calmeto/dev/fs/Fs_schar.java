/*
 * Decodes the single byte at the offset as a signed value, so 0xFF gives -1 rather than 255.
 */
package com.calmeto.dev.fs;

public class Fs_schar extends FieldStruct {
  
  /** decoder */
  public Fs_schar() {
    super(8);
  }

  @Override
  public Object decode(byte[] data, int poff_bit) {
    byte val = data[poff_bit];
    return (int) val;
  }

  @Override
  public byte[] encode(String s_val) {
    // TODO encode
    return s_val.getBytes();
  }
}
