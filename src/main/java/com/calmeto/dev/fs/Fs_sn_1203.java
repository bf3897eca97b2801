/*
 * Decodes an 8-byte field into a hex-digit serial string and returns it only when a check code
 * from bytes 4 and 5 sits at a fixed position. An all-zero field returns "err:" plus its digits,
 * and every mismatch returns null.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_1203
        extends FieldStruct {
    public Fs_sn_1203() {
        super(64);
    }

    // decodes the nibble-reversed serial number and accepts it only if it contains the hex code from bytes 4-5
    @Override
    public Object decode(byte[] data, int off) {
        String hu;
        // The code is read at absolute indices 4 and 5, not relative to off. With off of 0 or less
        // no code is read, and a non-zero field decodes to null.
        if (off > 0) {
            String hu2 = Net.byte2HexStr(data, 4, 2);
            // Parsing byte 4's hex back to a number tests whether that byte is non-zero. If it is,
            // the code is four hex characters; if not, it is only byte 5's two.
            String hexString = Integer.valueOf(hu2.substring(0, 2), 16).toString();
            if (Integer.valueOf(hexString) > 0) {
                hu = Net.byte2HexStr(data, 4, 2);
            } else {
                hu = Net.byte2HexStr(data, 5, 1);
            }
        } else {
            hu = null;
        }
        // Each 4-character group is reversed in place, so hex 12345678 at the start becomes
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
        // count and counts move together, so this skips leading '0' characters and copies the
        // rest; an all-zero field leaves s empty.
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
        if (hu == null) {
            return null;
        }
        String sa = s.substring(s.length() - 1, s.length());
        // A trailing 0 is dropped before matching. With code 45, both 123456789 and 1234567890
        // decode to 123456789, whose characters 3-4 are 45.
        if (sa == "0" || sa.equals("0")) {
            String yuans = s.substring(0, s.length() - 1);
            if (hu.length() > 2) {
                if (yuans.length() >= 7 && hu.equals(yuans.substring(3, 7))) {
                    return yuans;
                } else {
                    return null;
                }
            } else {
                if (yuans.length() >= 5 && hu.equals(yuans.substring(3, 5))) {
                    return yuans;
                } else {
                    return null;
                }
            }
        } else {
            if (hu.length() > 2) {
                if (s.length() >= 7 && hu.equals(s.substring(3, 7))) {
                    return s;
                } else {
                    return null;
                }
            } else {
                if (s.length() >= 5 && hu.equals(s.substring(3, 5))) {
                    return s;
                } else {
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
