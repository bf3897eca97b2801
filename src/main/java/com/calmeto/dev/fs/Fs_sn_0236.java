/*
 * Forms a decimal serial string from two 16-bit words: the first word is printed as it is and the
 * second word is padded with zeros to five digits.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_0236 extends FieldStruct {

    public Fs_sn_0236() {
        super(32);
    }

    @Override
    public final Object decode(byte[] data, int poff_bit) {
        int h = Net.byte2short(data, poff_bit);
        // Adding 65536 to a negative short reads it as unsigned, so -1 becomes 65535.
        h = h < 0 ? (h + 65536) : h;
        int l = Net.byte2short(data, poff_bit + 2);
        l = l < 0 ? (l + 65536) : l;
        String highText = String.valueOf(h);
        String lowText = String.valueOf(l);
        StringBuilder zeroPad = new StringBuilder();
        // Five digits hold any unsigned 16-bit value, so h = 12 and l = 345 give "1200345".
        if (lowText.length() < 5) {
            for (int i = 0; i < 5 - lowText.length(); i++) {
                zeroPad.append("0");
            }

        }
        return highText + zeroPad + lowText;

    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
