/*
 * Converts a 16-bit value to and from a string built from its four 4-bit nibbles, high to low.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sn_0C05_01
        extends FieldStruct {
    public Fs_sn_0C05_01() {
        super(8 * 2);
    }

    @Override
    public Object decode(byte[] data, int off) {
        short s = Net.byte2short(data, off);

        int i = s >> 12 & 0xF;
        int j = s >> 8 & 0xF;
        int k = s >> 4 & 0xF;
        int m = s & 0xF;


        // Each nibble prints as a decimal number from 0 to 15, so 0x1A05 gives "11005", which is
        // five characters.
        return Misc.printf2Str("%d%d%d%d", new Object[]{Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(k), Integer.valueOf(m)});
    }

    @Override
    public byte[] encode(String value) {
        return Net.short2byte((short) Misc.forceInt0(value));
    }
}
