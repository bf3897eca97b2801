/*
 * Multiplies the 5-byte text number at offset - 41..offset - 37 by the 5-byte one that ends at
 * offset and returns a double. Offset must be at least 41.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_ASCII5x5_41 extends FieldStruct {

    public Fs_double_ASCII5x5_41() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        double a1 = Misc.forceDouble0(Misc.trim(new String(data, offset - 41, 5)));
        double a2 = Misc.forceDouble0(Misc.trim(new String(data, offset - 5, 5)));
        return a1 * a2;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
