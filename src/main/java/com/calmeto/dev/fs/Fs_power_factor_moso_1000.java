/*
 * Decodes the 16-bit word at the offset by subtracting 1000 and dividing by 10, so 1950 gives 95.0
 * and 900 gives -10.0.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_factor_moso_1000 extends FieldStruct {

    /**
     * decoder
     */
    public Fs_power_factor_moso_1000() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        // The subtraction is done in int before the float cast, so the offset itself is exact.
        return ((float) (Net.short2int(Net.byte2short(data, poff_bit)) - 1000)) / 10.0f;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
