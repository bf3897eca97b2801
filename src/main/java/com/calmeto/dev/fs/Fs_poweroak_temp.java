/*
 * Decodes the signed 16-bit word at the offset minus 41, so a raw 66 gives 25 and a raw 0 gives
 * -41.
 */
package com.calmeto.dev.fs;

import misc.Net;

public class Fs_poweroak_temp extends FieldStruct {
    public Fs_poweroak_temp() {
        super(16);
    }

    @Override
    public Object decode(byte[] data, int poff_bit) {
        int adr = poff_bit;
        int temp = Net.byte2short(data, adr);
        return (temp - 41);
    }

    @Override
    public byte[] encode(String s_val) {
        return s_val.getBytes();
    }
}
