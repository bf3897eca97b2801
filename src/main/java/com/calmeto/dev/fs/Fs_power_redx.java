/*
 * Decodes the signed 16-bit word at the offset scaled by 1024/1000 in integer arithmetic, and
 * encodes a number string back as one 16-bit word.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_power_redx extends FieldStruct {

    /**
     * decoder
     */
    public Fs_power_redx() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        int ret = Net.byte2short(data, poff_bit);
        // Multiplying before dividing keeps precision, so 1000 gives 1024 and 500 gives 512; other
        // values are cut toward zero by integer division.
        return ret * 1024 / 1000;
    }

    @Override
    public byte[] encode(String s_val) {
        return Net.short2byte((short) Misc.forceInt0(s_val));
    }
}
