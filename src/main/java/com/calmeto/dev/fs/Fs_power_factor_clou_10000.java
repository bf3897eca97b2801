/*
 * Decodes the 16-bit word at the offset as a float divided by 10000, so a word of 9850 becomes
 * 0.985.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_factor_clou_10000 extends FieldStruct {

    /**
     * decoder
     */
    public Fs_power_factor_clou_10000() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {

        // The value is cast to float before dividing, so the fraction is kept instead of being cut
        // by integer division.
        return  (float) Net.short2int(Net.byte2short(data, poff_bit)) / 10000;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
