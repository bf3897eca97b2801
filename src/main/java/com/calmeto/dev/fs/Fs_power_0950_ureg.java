/*
 * Decodes the product of the two 16-bit words in the four bytes just before the offset, and
 * encodes a number string as one 16-bit word.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_power_0950_ureg extends FieldStruct {
    public Fs_power_0950_ureg() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int off_bit) {
        short v2 = Net.byte2short(data, off_bit - 2);
        short v1 = Net.byte2short(data, off_bit - 4);
        // Example: words 220 and 50 give 11000.
        return (Net.short2int(v1) * Net.short2int(v2));
    }

    @Override
    public byte[] encode(String s_val) {
        // The cast to short keeps only the low 16 bits, so larger numbers wrap.
        return Net.short2byte((short) Misc.forceInt0(s_val));
    }
}
