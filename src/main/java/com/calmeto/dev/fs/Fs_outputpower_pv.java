/*
 * Multiplies the word at offset-4 by the word at offset-2.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_pv extends FieldStruct {
    public Fs_outputpower_pv() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        int w_pv1_v = Net.short2int(Net.byte2short(data, offset - 4));
        int w_pv1_i = Net.short2int(Net.byte2short(data, offset - 2));
        // For example, 240 and 5 give 1200; the constructor passes 0 because nothing at or after
        // offset is read.
        return w_pv1_v * w_pv1_i;
    }

    @Override
    public byte[] encode(String data) {
        return data.getBytes();
    }
}
