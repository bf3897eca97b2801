package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

/**
 * Decodes the product of the two single bytes just before the offset, each passed through
 * Net.byte2int, and encodes a number string as one 16-bit word.
 */
public class Fs_power_0950_uchar extends FieldStruct {
    public Fs_power_0950_uchar() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int off_bit) {
        int v2 = Net.byte2int(data[off_bit - 1]);
        int v1 = Net.byte2int(data[off_bit - 2]);
        // Example: bytes 4 and 25 give 100; off_bit must be at least 2 for both reads to stay
        // inside data.
        return (v1 * v2);
    }

    @Override
    public byte[] encode(String s_val) {
        return Net.short2byte((short) Misc.forceInt0(s_val));
    }
}
