/*
 * Computes a product from three 16-bit words that sit before the given byte offset: the word 20
 * bytes back times the sum of the words 16 and 2 bytes back.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_power_0915pvPower extends FieldStruct {

    public Fs_power_0915pvPower() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        int adr = poff_bit;
        int ipv = Net.short2int(Net.byte2short(data, adr - 16));
        int ic = Net.short2int(Net.byte2short(data, adr - 2));
        // All three words lie before the offset, so poff_bit must be at least 20 for every read to
        // stay inside data.
        int i0 = Net.short2int(Net.byte2short(data, adr - 20));
        // Example: words 10, 300 and 200 give 10 * (300 + 200) = 5000.
        int i1 = (ipv + ic);
        return i0 * i1;
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
