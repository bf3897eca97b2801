/*
 * Signed short stored with an offset of 1000: decode subtracts it and encode adds it, so raw 1250
 * reads as 250 and -30 is written as 970.
 */
package com.calmeto.dev.fs;

import misc.Misc;
import misc.Net;

public class Fs_sreg_1000 extends FieldStruct {

    public Fs_sreg_1000() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        return Net.byte2short(data, offset) - 1000;
    }

    @Override
    public byte[] encode(String value) {
        // Non-numeric text throws NumberFormatException here.
        Integer valueInt = Integer.parseInt(value);
        valueInt = valueInt + 1000;
        return Net.short2byte((short) Misc.forceInt0("" + valueInt));
    }

}
