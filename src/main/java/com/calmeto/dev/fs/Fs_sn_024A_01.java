/*
 * Turns 32 bytes at the offset into text one 16-bit word at a time, working from the hex string
 * that Net.byte2HexStr returns.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_024A_01 extends FieldStruct {

    public Fs_sn_024A_01() {
        super(256);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        String s = Net.byte2HexStr(data, poff_bit, 32);
        StringBuffer sn = new StringBuffer();
        int n = 0;
        while (n < s.length()) {
            // Each step takes four hex characters as one word.
            String s1 = s.substring(n, n + 4);
            int arg1 = Integer.parseInt(s1, 16);
            // Words 1 to 19 add only their last hex digit, so 0x0005 gives "5" and 0x0012 gives
            // "2"; a zero word gives "0"; any other word becomes the char with that code, so
            // 0x0041 gives "A".
            if (arg1 > 0 & arg1 < 20) {
                sn.append(s1.substring(3));
            } else if (arg1 == 0) {
                sn.append("0");
            } else {
                sn.append((char) arg1);
            }
            n = n + 4;
        }
        return sn;
    }

    @Override
    public byte[] encode(String s_val) {


        return s_val.getBytes();
    }

}
