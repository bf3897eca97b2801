/*
 * Signed decimal stored as text, a sign character followed by digits. Decode reads the sign at
 * offset and five characters after it. Encode pads the digits to five and writes the sign, a comma
 * and the digits.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_str2B2D_double extends FieldStruct {

  public Fs_str2B2D_double() {
    super(6 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    String fh = Misc.trim(new String(data, offset, 1)).replace(" ", "").replace(",", "");
    String val = Misc.trim(new String(data, offset + 1, 5)).replace(" ", "");
    if (val == null || val == null || !Misc.isReadableAscii(val.getBytes())) {
      return null;
    }

    // Any sign other than + decodes as negative, and text that is not a number throws
    // NumberFormatException.
    if (fh.equals("+")) {
      return Integer.valueOf(val, 10);
    } else {
      return -Integer.valueOf(val, 10);
    }
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    // Trimmed text of six or more characters returns null.
    if (value.length() >= 6) {
      return null;
    }
    String leftFh = value.substring(0, 1);
    String valueNum = value.substring(1);
    if (leftFh.equals("-")) {

      int len = valueNum.length();
      if (len < 5) {
        for (int i = 0; i < 5 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }
    } else if (leftFh.equals("+")) {

      int len = valueNum.length();
      if (len < 5) {
        for (int i = 0; i < 5 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }
    } else { // default is positive
      // Without a sign, the whole text is the number and + is assumed. Example: 7 gives +,00007,
      // and -12 gives -,00012.
      leftFh = "+";
      valueNum = value;
      int len = valueNum.length();
      if (len < 5) {
        for (int i = 0; i < 5 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }

    }
    return (leftFh + "," + valueNum).getBytes();
  }
}
