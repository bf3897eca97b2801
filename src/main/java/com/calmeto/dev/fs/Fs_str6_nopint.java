/*
 * Signed four-digit number stored as text: a flag character (1 for positive, anything else for
 * negative), a separator, then four digits. Encode removes .000, .00 and .0, pads the digits to
 * four, and writes the flag, a comma and the digits.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_str6_nopint extends FieldStruct {

  public Fs_str6_nopint() {
    super(6 * 8);
  }

  @Override
  public final Object decode(byte[] data, int offset) {
    //SF,XXXX  前面是1后面是-
    String lr = Misc.trim(new String(data, offset, 1)).replace(" ", "").replace(",", "");
    // Skips the separator at offset+1.
    String val = Misc.trim(new String(data, offset + 2, 4)).replace(" ", "").replace(",", "");
    if (val == null || val == null || !Misc.isReadableAscii(val.getBytes())) {
      return null;
    }
    if (lr.equals("1")) {
      return Integer.valueOf(val, 10);
    } else {
      return -Integer.valueOf(val, 10);
    }
  }

  @Override
  public final byte[] encode(String value) {
    String flag = "1";
    // Example: -12.0 becomes -12 and then 0,0012; +7 gives 1,0007, and 35 gives 1,0035.
    value = value.trim().replace(".000","").replace(".00","").replace(".0","");
    // Text longer than six characters after stripping returns null.
    if (value.length()>6){
      return null;
    }
    String leftFh = value.substring(0, 1);
    String valueNum = value.substring(1);
    int len = valueNum.length();
    if (leftFh.equals("-")) {
      if (len < 4) {
        for (int i = 0; i < 4 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }
      flag = "0";

    } else if (leftFh.equals("+")) {

      if (len < 4) {
        for (int i = 0; i < 4 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }
    } else { // default is positive
      // Unsigned text must be at most four digits, else null is returned.
      valueNum = value;
      len = value.length();
      if (len > 4){
        return null;
      }
      if (len < 4) {
        for (int i = 0; i < 4 - len; i++) {
          valueNum = "0" + valueNum;
        }
      }
    }
    return ( flag + "," + valueNum).getBytes();
  }
}
