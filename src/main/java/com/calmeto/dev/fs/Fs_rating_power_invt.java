/*
 * Decodes a rating from the 16-bit word that starts one byte before the offset, keeping its low 13
 * bits and scaling by 0.1.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_rating_power_invt extends FieldStruct {

    public Fs_rating_power_invt() {
        super(8);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {

        int ushort = Net.byte2short(data, poff_bit - 1);
        // The mask drops the top three bits, so 0x2064 becomes 0x0064 = 100, which decodes to
        // 10.0; a negative word also comes out non-negative.
        int power = (ushort & 0x1fff);
        return power * 0.1;
    }

    @Override
    public byte[] encode(String s_val) {
        // TODO encode
        return s_val.getBytes();
    }
}
