/*
 * Multiplies the 3-byte text number that ends at offset by the 5-byte one at offset - 9..offset -
 * 5 and returns a double. The byte at offset - 4 is skipped.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_ASCII3x5 extends FieldStruct {

    public Fs_double_ASCII3x5() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        double a1 = Misc.forceDouble0(Misc.trim(new String(data, offset - 3, 3)));
        double a2 = Misc.forceDouble0(Misc.trim(new String(data, offset - 9, 5)));
        return a1 * a2;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
