/*
 * Decodes an 8-byte field into a hex-digit serial string and returns it when a check code from
 * bytes 4 and 5 sits at an allowed position. The position is tested in the string and then in a
 * copy padded on the left with zeros to 16. Strings that end in 0 get two candidate positions in
 * that padded copy. An all-zero field returns "err:" plus its digits, and other misses return
 * null.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_1203_02
        extends FieldStruct {
    public Fs_sn_1203_02() {
        super(64);
    }

    // decodes the nibble-reversed serial number and accepts it only if it contains the hex code from bytes 4-5
    @Override
    public Object decode(byte[] data, int off) {
        String hu;
        // The code bytes are at absolute indices 4 and 5, not relative to off. With off of 0 or
        // less the code stays null, so a non-zero field decodes to null.
        if (off > 0) {
            String hu2 = Net.byte2HexStr(data, 4, 2);
            // Byte 4's hex is parsed back to a number: non-zero means a four-character code from
            // both bytes, and zero means byte 5's two characters.
            String hexString = Integer.valueOf(hu2.substring(0, 2), 16).toString();
            if (Integer.valueOf(hexString) > 0) {
                hu = Net.byte2HexStr(data, 4, 2);
            } else {
                hu = Net.byte2HexStr(data, 5, 1);
            }
        } else {
            hu = null;
        }
        // Each 4-character group of the 16 hex characters is reversed, so 12345678 at the start
        // reads 43218765.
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
        // count and counts advance together, so leading '0' characters are skipped and the
        // remainder is copied once; an all-zero field leaves s empty.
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
        System.out.println(s);
        if (s.isEmpty()) {
            return "err:" + sn;
        }
        if (hu == null) {
            return null;
        }
        String sa = s.substring(s.length() - 1, s.length());
        String before = "";
        String t;
        // A final 0 is removed into yuans, which is matched and returned in place of s.
        if (sa == "0" || sa.equals("0")) {
            String yuans = s.substring(0, s.length() - 1);
            if (hu.length() > 2) {
                if (yuans.length() >= 7 && hu.equals(yuans.substring(3, 7))) {
                    return yuans;
                } else {
                    // Padding yuans to 16 places its characters one step right of s padded to 16.
                    // So positions 4-7 match where the full string would hold the code, and
                    // positions 3-6 accept it one place earlier.
                    if (yuans.length() < 16) {
                        int ow = 16 - yuans.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + yuans;
                        if (hu.equals(sa.substring(3, 7)) || hu.equals(sa.substring(4, 8))) {
                            return yuans;
                        }
                    }
                    return null;
                }
            } else {
                if (yuans.length() >= 5 && hu.equals(yuans.substring(3, 5))) {
                    return yuans;
                } else {
                    // Example: with code 45, yuans 456789123456 has 78 at 3-4. Padded to
                    // 0000456789123456, it has 04 at 3-4 but 45 at 4-5, so yuans is returned.
                    if (yuans.length() < 16) {
                        int ow = 16 - yuans.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + yuans;
                        System.out.println(sa);
                        if (hu.equals(sa.substring(3, 5)) || hu.equals(sa.substring(4, 6))) {
                            return yuans;
                        }
                    }
                    return null;
                }
            }
        } else {
            if (hu.length() > 2) {
                if (s.length() >= 7 && hu.equals(s.substring(3, 7))) {
                    return s;
                } else {
                    // A string that keeps its last digit gets only the single padded position 3-6,
                    // and a 16-character string gets no fallback.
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
                    // Example: with code 45, s 4567891234567 (13 characters) misses on 78. Three
                    // zeros of padding put 45 at 3-4, so s is returned.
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
