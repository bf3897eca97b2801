/*
 * Reads 26 bytes at the offset as characters, one per byte, and skips zero bytes anywhere in the
 * run.
 */
package com.calmeto.dev.fs;

import misc.Net;

/**
 * 手动解析 sn码
* <p>
 */
public class Fs_sn_092B extends FieldStruct { 

    public Fs_sn_092B() {
        super(208); 
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        String s = Net.byte2HexStr(data, poff_bit, 26);
        StringBuffer sn = new StringBuffer();
        int n = 0;
        while (n < s.length()) {
            // Each pair of hex digits is one byte, so 0x41 0x00 0x42 gives "AB": a zero byte adds
            // nothing instead of ending the text.
            String s1 = s.substring(n, n + 2);
            int arg1 = Integer.parseInt(s1, 16);
            if (arg1 == 0) {

            } else {
                sn.append((char) arg1);
            }
            n += 2;
        }
        return sn;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
