/*
 * Reinterprets the four bytes read by Net.byte2int as IEEE 754 float bits. Encode turns the parsed
 * float's bits back into four bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sreg_mustsolar extends FieldStruct {

  public Fs_sreg_mustsolar() {
    super(16);
  }

  @Override
  public Object decode(byte[] data, int dataOffset) {
    return Float.intBitsToFloat(Net.byte2int( data, dataOffset));
  }

  @Override
  public byte[] encode(String value) {
    return Net.int2byte(Float.floatToIntBits( Float.parseFloat( value )) );
  }
}
