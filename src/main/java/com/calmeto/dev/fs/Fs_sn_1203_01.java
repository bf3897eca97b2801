/*
 * Decodes an 8-byte field into a hex-digit serial string and returns it when a check code from
 * bytes 4 and 5 sits at a fixed position. That position is checked in the string itself and then
 * in a copy padded on the left with zeros. The padded copy is used only for comparison, and the
 * unpadded string is what is returned.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_1203_01
        extends FieldStruct {
    public Fs_sn_1203_01() {
        super(64);
    }

    // decodes the nibble-reversed serial number and accepts it only if it contains the hex code from bytes 4-5
    @Override
    public Object decode(byte[] data, int off) {
        String hu;
        // The code is read at absolute indices 4 and 5 regardless of off. When off is 0 or less it
        // stays null, and a non-zero field decodes to null.
        if (off > 0) {
            String hu2 = Net.byte2HexStr(data, 4, 2);
            // Byte 4's hex is parsed back to a number. If it is non-zero, the code is four hex
            // characters; if it is zero, the code is byte 5's two.
            String hexString = Integer.valueOf(hu2.substring(0, 2), 16).toString();
            if (Integer.valueOf(hexString) > 0) {
                hu = Net.byte2HexStr(data, 4, 2);
            } else {
                hu = Net.byte2HexStr(data, 5, 1);
            }
        } else {
            hu = null;
        }
        // Reversing each 4-character group turns hex 12345678 at the start into 43218765.
        String snber = Net.byte2HexStr(data, off, 8);
        String firs = snber.substring(0, 4);
        String seco = snber.substring(4, 8);
        String thir = snber.substring(8, 12);
        String four = snber.substring(12, 16);
        StringBuffer first = new StringBuffer(firs).reverse();
        StringBuffer secon = new StringBuffer(seco).reverse();
        StringBuffer third = new StringBuffer(thir).reverse();
        StringBuffer fourt = new StringBuffer(four).reverse();
        String sn = first.toString() + secon.toString() + third.toString() + fourt.toString();
        int count = 0;
        int counts = 0;
        StringBuffer sbu1 = new StringBuffer();
        // count and counts move in step, so leading '0' characters are skipped and the rest is
        // kept; an all-zero field leaves s empty.
        while (count < sn.length()) {
            String substring = sn.substring(counts, ++counts);
            if (substring.equals("0")) {
                count++;
            } else {
                sbu1.append(sn.substring(count, sn.length()));
                break;
            }
        }
        String s = sbu1.toString();
        if (s.isEmpty()) {
            return "err:" + sn;
        }
        // This test comes after the empty check, so an all-zero field returns "err:" even when no
        // code was read.
        if (hu == null) {
            return null;
        }
        String sa = s.substring(s.length() - 1, s.length());
        String before = "";
        String t;
        // A trailing 0 is cut off into yuans, which is what gets matched and returned, so
        // 1234567890 is tried as 123456789.
        if (sa == "0" || sa.equals("0")) {
            String yuans = s.substring(0, s.length() - 1);
            if (hu.length() > 2) {
                if (yuans.length() >= 7 && hu.equals(yuans.substring(3, 7))) {
                    return yuans;
                } else {
                    // Because yuans has already lost its final 0, padding it to 15 lines it up the
                    // way padding the full string to 16 would.
                    if (yuans.length() < 15) {
                        int ow = 15 - yuans.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }
                        sa = before + yuans;
                        t = sa.substring(3, 7);
                        if (hu.equals(t)) {
                            return yuans;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } else {
                if (yuans.length() >= 5 && hu.equals(yuans.substring(3, 5))) {
                    return yuans;
                } else {
                    // Example: with code 45, yuans 456789123456 (12 characters) fails directly
                    // because characters 3-4 are 78. Three zeros give 000456789123456 with 45 at
                    // 3-4, so yuans is returned.
                    if (yuans.length() < 15) {
                        int ow = 15 - yuans.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + yuans;
                        t = sa.substring(3, 5);
                        if (hu.equals(t)) {
                            return yuans;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        } else {
            if (hu.length() > 2) {
                if (s.length() >= 7 && hu.equals(s.substring(3, 7))) {
                    return s;
                } else {
                    // A string without a trailing 0 is padded to 16 instead. A string already 16
                    // characters long gets no fallback and returns null.
                    if (s.length() < 16) {
                        int ow = 16 - s.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + s;
                        t = sa.substring(3, 7);
                        if (hu.equals(t)) {
                            return s;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            } else {
                if (s.length() >= 5 && hu.equals(s.substring(3, 5))) {
                    return s;
                } else {
                    // Example: with code 45, s 4567891234567 (13 characters) fails directly on 78.
                    // Padding it with three zeros puts 45 at 3-4, so s is returned.
                    if (s.length() < 16) {
                        int ow = 16 - s.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + s;
                        t = sa.substring(3, 5);
                        if (hu.equals(t)) {
                            return s;
                        } else {
                            return null;
                        }
                    } else {
                        return null;
                    }
                }
            }
        }
    }

    @Override
    public byte[] encode(String paramString) {
        return paramString.getBytes();
    }
}
