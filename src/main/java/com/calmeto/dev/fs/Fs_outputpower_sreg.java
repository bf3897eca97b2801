/*
 * Returns the word just before offset as a signed int.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_outputpower_sreg extends FieldStruct {

    public Fs_outputpower_sreg() {
        super(0);
    }

    @Override
    public Object decode(byte[] data, int offset) {
        short w1 = Net.byte2short(data, offset - 2);
        // The plain cast sign-extends, so bytes FF FF give -1 rather than 65535.
        return (int) w1;
    }

    @Override
    public byte[] encode(String data) {
        return data.getBytes();
    }

}
