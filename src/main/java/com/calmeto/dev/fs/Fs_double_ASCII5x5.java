/*
 * Multiplies the 5-byte text numbers at offset - 11..offset - 7 and offset - 5..offset - 1 and
 * returns a double. One unread byte lies between them, and values 2 and 3.5 give 7.0.
 */
package com.calmeto.dev.fs;

import misc.Misc;

public class Fs_double_ASCII5x5 extends FieldStruct {

    public Fs_double_ASCII5x5() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        double a1 = Misc.forceDouble0(Misc.trim(new String(data, offset - 11, 5)));
        double a2 = Misc.forceDouble0(Misc.trim(new String(data, offset - 5, 5)));
        return a1 * a2;
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
