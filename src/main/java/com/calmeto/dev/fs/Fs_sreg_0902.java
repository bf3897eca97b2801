/*
 * Declares size 0 and decodes the signed short in the two bytes just before offset, not at it.
 * Encode returns the text's bytes.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_sreg_0902 extends FieldStruct {
    public Fs_sreg_0902() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        return (int) Net.byte2short(data, offset - 2);
    }

    @Override
    public byte[] encode(String value) {
        return value.getBytes();
    }
}
