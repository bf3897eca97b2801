/*
 * Three-character signed field: a flag digit, then two digits. Flag 0 means positive, flag 1 with
 * 00 means 100, and any other flag means negative, so 025, 100 and 125 decode to 25, 100 and -25.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_strbyte3set extends FieldStruct {

  public Fs_strbyte3set() {
    super(3 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    String fh = Misc.trim(new String(data, offset, 1)).replace(" ", "").replace(",", "");
    String val = Misc.trim(new String(data, offset + 1, 2)).replace(" ", "");
    if (val == null || val == null || !Misc.isReadableAscii(val.getBytes())) {
      return null;
    }
    if (fh.equals("0")) {
      return Integer.valueOf(val, 10);
    } else if (fh.equals("1") && val.equals("00")) {
      return Integer.valueOf(fh + val, 10);
    } else {
      return -Integer.valueOf(val, 10);
    }
  }

  @Override
  public final byte[] encode(String value) {
    value = value.trim();
    String prefix = "0";
    // Encode maps 1 or 1.0 to 100 and returns null for text longer than four characters. Otherwise
    // it removes 0. and pads the remaining digit with one trailing zero.
    if (value.equals("1") || value.equals("1.0")) {
      return "100".getBytes();
    }else if (value.length() >4){
      return null;
    }else if (value.substring(0, 1).equals("-")) {
      // Example: -0.5 becomes 5, is padded to 50 and then prefixed to 150, which decodes as -50.
      value = value.substring(1);
      value = value.replace("0.", "");
      if (value.length() < 2) {
        for (int i = 0; i < 2 - 1; i++) {
          value = value + "0";
        }
      }
      prefix = "1";
    } else {
      // Example: 0.25 becomes 25 and then 025.
      value = value.substring(0);
      value = value.replace("0.", "");
      if (value.length() < 2) {
        for (int i = 0; i < 2 - 1; i++) {
          value = value + "0";
        }
      }
    }

    value = prefix + value;
    return value.getBytes();
  }
}
