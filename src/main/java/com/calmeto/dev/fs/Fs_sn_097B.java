/*
 * Turns eight bytes at off into a string of decimal digits. Each 2-byte group is read with
 * Net.byte2short, passed through Net.h2l_short, widened by Net.short2int and printed in decimal,
 * and the four results are joined in the order the groups appear.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sn_097B extends FieldStruct {

    public Fs_sn_097B() {
        super(8 * 8);
    }

    @Override
    public Object decode(byte[] data, int off) {
        // The groups start at off, off + 2, off + 4 and off + 6, so data must hold at least off +
        // 8 bytes.
        int snSection1 = Net.short2int(
                Net.h2l_short(Net.byte2short(data, off)));
        int snSection2 = Net.short2int(
                Net.h2l_short(Net.byte2short(data, off + 2)));
        int snSection3 = Net.short2int(
                Net.h2l_short(Net.byte2short(data, off + 4)));
        int snSection4 = Net.short2int(
                Net.h2l_short(Net.byte2short(data, off + 6)));
        String result1 = Integer.toString(snSection1);
        String result2 = Integer.toString(snSection2);
        String result3 = Integer.toString(snSection3);
        String result4 = Integer.toString(snSection4);
        // Each of the first three groups gets zeros on the left up to four digits, so 42 becomes
        // "0042"; longer values are kept whole.
        if (result1.length() < 4) {
            int i = 4 - result1.length();
            int j = 0;
            while (j < i) {
                result1 = "0" + result1;
                j++;
            }
        }
        if (result2.length() < 4) {
            int i = 4 - result2.length();
            int j = 0;
            while (j < i) {
                result2 = "0" + result2;
                j++;
            }
        }
        if (result3.length() < 4) {
            int i = 4 - result3.length();
            int j = 0;
            while (j < i) {
                result3 = "0" + result3;
                j++;
            }
        }
        if (result4.length() < 3) {
            int i = 2 - result4.length();
            int j = 0;
            while (j < i) {
                result4 = "0" + result4;
                j++;
            }
        } else {
            // A fourth group of three or more digits keeps only its first three, so 12345
            // contributes "123".
            result4 = result4.substring(0, 3);
        }
        return result1 + result2 + result3 + result4;
    }
}
