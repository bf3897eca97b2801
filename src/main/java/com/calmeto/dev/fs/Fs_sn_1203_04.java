/*
 * Decodes an 8-byte field into a hex-digit serial string and returns it when a check code from
 * bytes 4 and 5 occurs at one of several allowed positions. The positions are tested in the string
 * and then in a copy padded on the left with zeros to 16. An all-zero field returns "err:" plus
 * its digits, and other misses return null.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_1203_04
        extends FieldStruct {
    public Fs_sn_1203_04() {
        super(64);
    }

    // decodes the nibble-reversed serial number and accepts it only if it contains the hex code from bytes 4-5
    @Override
    public Object decode(byte[] data, int off) {
        String hu;
        // The code is read at absolute indices 4 and 5, not relative to off. With off of 0 or less
        // it stays null, and a non-zero field decodes to null.
        if (off > 0) {
            String hu2 = Net.byte2HexStr(data, 4, 2);
            // A non-zero byte 4 gives a four-character code from both bytes; a zero byte 4 leaves
            // only byte 5's two characters.
            String hexString = Integer.valueOf(hu2.substring(0, 2), 16).toString();
            if (Integer.valueOf(hexString) > 0) {
                hu = Net.byte2HexStr(data, 4, 2);
            } else {
                hu = Net.byte2HexStr(data, 5, 1);
            }
        } else {
            hu = null;
        }
        // Each 4-character hex group is reversed in place, so 12345678 at the start reads
        // 43218765.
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
        // count and counts advance together, so leading '0' characters are skipped and the rest is
        // copied; an all-zero field leaves s empty.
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
        // This runs after the empty test, so an all-zero field returns "err:" even when off gave
        // no code.
        if (hu == null) {
            return null;
        }
        String sa = s.substring(s.length() - 1, s.length());
        String before = "";
        // A trailing 0 is removed into yuans, which is matched and returned instead of s.
        if (sa == "0" || sa.equals("0")) {
            String yuans = s.substring(0, s.length() - 1);
            if (hu.length() > 2) {
                if (yuans.length() >= 7 && hu.equals(yuans.substring(3, 7))) {
                    return yuans;
                } else {
                    // yuans padded to 16 sits one place right of the full string padded to 16.
                    // Position 4-7 matches the full string's alignment, and 3-6 allows one place
                    // earlier.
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
                if (yuans.length() >= 5 && (hu.equals(yuans.substring(3, 5)) || hu.equals(yuans.substring(4, 5)))) {
                    return yuans;

                } else {
                    // Example: with code 45, yuans 456789123456 misses directly. Padded to
                    // 0000456789123456, it has 45 at 4-5, so yuans is returned.
                    if (yuans.length() < 16) {
                        int ow = 16 - yuans.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + yuans;
                        if (hu.equals(sa.substring(3, 5)) || hu.equals(sa.substring(4, 6))) {
                            return yuans;
                        }
                    }
                    return null;
                }
            }
        } else {
            if (hu.length() > 2) {
                // Without a trailing 0 the code is also accepted one place earlier, at characters
                // 2-5, when s has at least 6. The length guards keep each substring in range.
                if ((s.length() >= 7 && hu.equals(s.substring(3, 7))) || (s.length() >= 6 && hu.equals(s.substring(2, 6)))) {
                    return s;
                } else {
                    // The padded fallback tries positions 3-6 and 4-7; a 16-character s skips it
                    // and returns null.
                    if (s.length() < 16) {
                        int ow = 16 - s.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }
                        sa = before + s;
                        if (hu.equals(sa.substring(3, 7)) || hu.equals(sa.substring(4, 8))) {
                            return s;
                        }
                    }
                    return null;
                }
            } else {
                // Example: with code 45, s 12456789 has 56 at 3-4 but 45 at 2-3, so s is returned
                // without padding.
                if ((s.length() >= 5 && hu.equals(s.substring(3, 5))) || (s.length() >= 4 && hu.equals(s.substring(2, 4)))) {
                    return s;
                } else {
                    // Example: s 456789123456 padded with four zeros has 45 at 4-5, so the second
                    // comparison accepts it.
                    if (s.length() < 16) {
                        int ow = 16 - s.length();
                        for (int qi = 0; qi < ow; qi++) {
                            before = before + "0";
                        }

                        sa = before + s;
                        // Both comparisons here read the padded sa.
                        if (hu.equals(sa.substring(3, 5)) || hu.equals(sa.substring(4, 6))) {
                            return s;
                        }
                    }
                    return null;
                }
            }
        }

    }

    @Override
    public byte[] encode(String paramString) {
        return paramString.getBytes();
    }
}
