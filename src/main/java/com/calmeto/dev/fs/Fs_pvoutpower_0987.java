/*
 * Adds two signed 16-bit words that sit 10 and 2 bytes before the offset and returns the int sum,
 * so 1200 and 800 give 2000.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_pvoutpower_0987 extends FieldStruct {
    public Fs_pvoutpower_0987() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        // The shorts are promoted to int before the add, so the sum cannot wrap at 16 bits.
        return Net.byte2short(data, poff_bit - 10)
                + Net.byte2short(data, poff_bit - 2);
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
